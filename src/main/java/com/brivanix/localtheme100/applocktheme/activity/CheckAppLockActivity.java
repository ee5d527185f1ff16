/*
 * Launch screen that either asks the user to install the lock app or installs the bundled themes.
 * If the lock app's package is missing, it shows an install screen whose button is handled by
 * DownloadButtonListener, which reads this activity's tracker. Otherwise it checks the theme
 * folders on external storage. When any expected file is absent, it gathers every asset in each
 * theme folder into ThemeFileEntity items and hands the list to CopyService under the key
 * "ThemeFileEntityList". In that branch the activity closes itself at once, and onStop closes it
 * in every case.
 */
package com.brivanix.localtheme100.applocktheme.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.brivanix.localtheme100.applocktheme.ThemeConstants;
import com.brivanix.localtheme100.applocktheme.application.AppLockThemeApplication;
import com.brivanix.localtheme100.applocktheme.entity.ThemeFileEntity;
import com.brivanix.localtheme100.applocktheme.service.CopyService;
import com.brivanix.localtheme46.applocktheme.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckAppLockActivity extends Activity {
    Tracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The tracker is assigned before the branch so the download button listener can use it
        // later.
        tracker = ((AppLockThemeApplication) getApplication()).getTracker();
        tracker.setScreenName("启动程序");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        if (!isPackageInstalled(this, "com.brivanix.app.lock.applock")) {
            setContentView(R.layout.activity_check_app_lock);
            findViewById(R.id.activity_check_app_lock_install).setOnClickListener(new DownloadButtonListener(this));
        } else {
            if (areThemeFilesPresent()) {
                Toast.makeText(this, R.string.theme_already_installed, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.loading_theme, Toast.LENGTH_SHORT).show();
                ArrayList<ThemeFileEntity> themeFileList = new ArrayList<>();
                // Each folder's assets are appended in turn, so the list holds both themes' files
                // in folder order.
                for (String themeFileName : ThemeConstants.themeFolderNames) {
                    themeFileList.addAll(listThemeFiles(themeFileName));
                }
                Intent intent = new Intent(this, CopyService.class);
                intent.putParcelableArrayListExtra("ThemeFileEntityList", themeFileList);
                startService(intent);
            }
            finish();
        }
    }

    @Override
    protected void onStop() {
        // Leaving the screen, for instance for the store page, ends the activity instead of
        // keeping it in the back stack.
        super.onStop();
        finish();
    }

    /**
     * Returns true only when every theme folder exists, can be listed and contains each required
     * file name. For example, a pattern_theme_447 folder holding only theme_447_icon.jpg fails on
     * theme_447.zip and returns false.
     */
    private boolean areThemeFilesPresent() {
        boolean result = false;
        for (String themeFileName : ThemeConstants.themeFolderNames) {
            File themeDir = new File(ThemeConstants.appDirectory, themeFileName);
            if (!themeDir.exists()) {
                return result;
            }
            File[] files = themeDir.listFiles();
            if (files == null) {
                return result;
            }
            Map<String, String> fileNameFilePathMap = new HashMap<>();
            for (File file : files) {
                fileNameFilePathMap.put(file.getName(), file.getAbsolutePath());
            }
            if (themeFileName.equals(ThemeConstants.themeFolderNames[0])) {
                for (String fileName : ThemeConstants.theme447Files) {
                    if (!fileNameFilePathMap.containsKey(fileName)) {
                        return result;
                    }
                }
            } else {
                for (String fileName : ThemeConstants.theme347Files) {
                    if (!fileNameFilePathMap.containsKey(fileName)) {
                        return result;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Scans all installed packages for a case-insensitive name match. An empty or null name yields
     * false without querying.
     */
    private boolean isPackageInstalled(Context context, String packageName) {
        boolean isInstalled = false;
        if (!TextUtils.isEmpty(packageName)) {
            List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);// 获取所有已安装程序的包信息
            System.out.println("pinfo.size() = " + pinfo.size());
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equalsIgnoreCase(packageName))
                    return true;
            }
            return isInstalled;
        }
        return isInstalled;
    }

    /**
     * Lists the entries of one asset folder, each paired with that folder as its path. On an
     * IOException the trace is printed and whatever was collected so far is returned.
     */
    public ArrayList<ThemeFileEntity> listThemeFiles(String path) {
        ArrayList<ThemeFileEntity> files = new ArrayList<>();
        AssetManager assetManager = getAssets();
        try {
            for (String file : assetManager.list(path)) {
                files.add(new ThemeFileEntity(file, path));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return files;
    }

}
