// Stand-in for the analytics library's entry class under its shrunk name; no registry serves it.
package com.google.android.gms.analytics;

import android.content.Context;

public class l {
    private static l instance;

    public static synchronized l a(Context context) {
        if (instance == null) {
            instance = new l();
        }
        return instance;
    }

    /** A tracker for the settings resource trackerConfig. */
    public v a(int trackerConfig) {
        return new v();
    }

    /** A switch of the real library's; the stand-in sends nothing, so it has nothing to switch. */
    public void a(boolean flag) {
    }
}
