/*
 * Holds the external storage folder and the folder and file names that define the two bundled
 * themes.
 */
package com.brivanix.localtheme100.applocktheme;

import android.os.Environment;

public class ThemeConstants {

    public static final String appDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.AppLockTheme";
    /**
     * Index 0 is checked against theme447Files; any other folder is checked against theme347Files.
     */
    public static final String[] themeFolderNames = {"pattern_theme_447", "num_theme_347"};

    public static final String[] theme447Files = {"theme_447_icon.jpg", "theme_447.zip"};
    public static final String[] theme347Files = {"theme_347_icon.jpg", "theme_347.zip"};
}
