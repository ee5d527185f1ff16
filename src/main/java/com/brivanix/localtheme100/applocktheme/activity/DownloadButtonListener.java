/*
 * Click handler for the install button that opens the lock app's store listing and logs the click
 * through the owning activity's tracker.
 */
package com.brivanix.localtheme100.applocktheme.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

class DownloadButtonListener implements View.OnClickListener {
    final CheckAppLockActivity activity;

    DownloadButtonListener(CheckAppLockActivity context) {
        activity = context;
    }

    @Override
    public void onClick(View v) {
        Uri marketUri = Uri.parse("market://details?id=com.brivanix.app.lock.applock&referrer=utm_source%3DApplockTheme47");
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);

        // The store page opens as a separate task and stays out of history, so returning does not
        // land back on it.
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            activity.startActivity(marketIntent);
        } catch (ActivityNotFoundException anfe) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.brivanix.app.lock.applock&referrer=utm_source%3DApplockTheme47"));
            activity.startActivity(webIntent);
        }

        // The event is sent after either launch succeeds.
        activity.tracker.send(new HitBuilders.EventBuilder().setCategory("显示下载界面").setAction("下载AppLock").build());
    }
}
