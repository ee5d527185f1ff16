/*
 * Drives the app under Robolectric through its launcher activity. Without the lock app, it checks
 * the install screen, the store intents and the analytics hits. With the lock app, it checks the
 * toast, the single CopyService start and its list. copyThemeFiles chains launch, the started
 * service and a looper drain so the files exist on disk. The @Before methods enable analytics
 * logging and delete copied files, so each test starts with no theme present.
 */
package com.brivanix.localtheme100.applocktheme;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;

import com.brivanix.localtheme100.applocktheme.application.AppLockThemeApplication;
import com.brivanix.localtheme100.applocktheme.entity.ThemeFileEntity;
import com.brivanix.localtheme100.applocktheme.service.CopyService;
import com.brivanix.localtheme46.applocktheme.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppLockThemeTest {
    /**
     * Robolectric's application cast to the app's own class; its shadow and package manager record
     * started intents and installed packages.
     */
    private final AppLockThemeApplication app = (AppLockThemeApplication) RuntimeEnvironment.getApplication();

    /** The analytics library logs each hit it takes at debug level, which hitSent reads. */
    @Before
    public void logAnalyticsHits() {
        ShadowLog.setLoggable("GAv4", Log.DEBUG);
    }

    /** appDirectory stays for the whole run: each test starts with no theme file copied. */
    @Before
    public void removeCopiedThemeFiles() {
        for (String folder : ThemeConstants.themeFolderNames) {
            File[] files = new File(ThemeConstants.appDirectory, folder).listFiles();
            // listFiles returns null when a folder does not exist yet, as on the first run, so the
            // guard skips that folder.
            for (int i = 0; files != null && i < files.length; i++) {
                files[i].delete();
            }
        }
    }

    /** Starts the launcher activity as Android does, from the manifest's launcher intent. */
    private ActivityController<? extends Activity> launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start and resume, so its screen, toasts,
        // started intents and hits are in place on return.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
    }

    /** Waits for the analytics library to log that it took a hit of this type. */
    private boolean hitSent(String type) throws Exception {
        // Polls up to 100 times, 50 ms apart (about five seconds), because the hit may be logged
        // after launch returns.
        for (int i = 0; i < 100; i++, Thread.sleep(50)) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
                if (item.msg.startsWith("Hit delivery requested") && item.msg.contains("t=" + type)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void installLockApp(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Runs CopyService on the intent that the screen starts with the lock app; returns its list. */
    private List<ThemeFileEntity> copyThemeFiles() throws Exception {
        installLockApp("com.brivanix.app.lock.applock");
        launch();
        // Removes the first recorded service intent from the queue; later calls return the next
        // one, or null.
        Intent copy = shadowOf(app).getNextStartedService();
        Robolectric.buildService(CopyService.class, copy).create().startCommand(0, 1);
        // Idling every looper runs the message that IntentService posts to its worker looper, so
        // onHandleIntent has copied the files before the list is returned.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        return copy.getParcelableArrayListExtra("ThemeFileEntityList");
    }

    @Test
    public void withoutLockAppShowsInstallButtonAndSendsScreenView() throws Exception {
        Activity activity = launch().get();
        assertTrue(activity.findViewById(R.id.activity_check_app_lock_install).isShown());
        assertFalse(activity.isFinishing());
        assertTrue(hitSent("screenview"));
    }

    @Test
    public void installButtonOpensMarketElseHttpStoreAndClosesOnStop() throws Exception {
        ActivityController<? extends Activity> controller = launch();
        Activity activity = controller.get();
        activity.findViewById(R.id.activity_check_app_lock_install).performClick();
        // With no activity check, the first click's market intent is simply recorded as started.
        assertEquals("market", shadowOf(app).getNextStartedActivity().getData().getScheme());
        assertTrue(hitSent("event"));

        // From here on, an intent that resolves to no activity fails to start; only the http
        // intent gets a resolver, so the second click has to fall back to it.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.brivanix.app.lock.applock&referrer=utm_source%3DApplockTheme47"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        activity.findViewById(R.id.activity_check_app_lock_install).performClick();
        assertEquals(web.getData(), shadowOf(app).getNextStartedActivity().getData());

        // Stopping the activity, as when the store opens over it, makes it finish.
        controller.stop();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withLockAppStartsOneCopyOfEveryThemeAsset() throws Exception {
        // A theme path that is a file counts as not installed.
        File plain = new File(ThemeConstants.appDirectory, "pattern_theme_447");
        // mkdirs creates appDirectory and the path as a folder; deleting only that folder keeps
        // the parent, so createNewFile can put a plain file at the theme path.
        plain.mkdirs();
        plain.delete();
        plain.createNewFile();
        installLockApp("com.brivanix.app.lock.applock");
        assertTrue(launch().get().isFinishing());
        plain.delete();
        assertEquals(app.getString(R.string.loading_theme), ShadowToast.getTextOfLatestToast());
        // All four assets travel in one service start, and the next check finds no second start.
        assertEquals(4, shadowOf(app).getNextStartedService().getParcelableArrayListExtra("ThemeFileEntityList").size());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void copyServiceCopiesEachAssetByteForByte() throws Exception {
        for (ThemeFileEntity entity : copyThemeFiles()) {
            String path = entity.getFolder() + "/" + entity.getFileName();
            try (InputStream asset = app.getAssets().open(path)) {
                // The test takes available() as the asset's full length; asserting that read fills
                // the array ensures the whole asset is compared, not just a prefix.
                byte[] expected = new byte[asset.available()];
                assertEquals(expected.length, asset.read(expected));
                assertArrayEquals(expected, Files.readAllBytes(new File(ThemeConstants.appDirectory, path).toPath()));
            }
        }
    }

    @Test
    public void everyThemeFileInPlaceCopiesNothingButOneMissingLoadsAgain() throws Exception {
        copyThemeFiles();
        assertTrue(launch().get().isFinishing());
        assertEquals(app.getString(R.string.theme_already_installed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());

        // Removing a single copied file is enough for the next launch to treat the theme as
        // missing and start the copy again.
        assertTrue(new File(ThemeConstants.appDirectory, "num_theme_347/theme_347.zip").delete());
        launch();
        assertEquals(app.getString(R.string.loading_theme), ShadowToast.getTextOfLatestToast());
        assertNotNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void lockAppNameInAnotherCaseCountsAsInstalled() throws Exception {
        // This name differs only in letter case from the one copyThemeFiles installs.
        installLockApp("COM.Brivanix.App.Lock.AppLock");
        assertTrue(launch().get().isFinishing());
    }
}
