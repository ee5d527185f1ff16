/*
 * Reads the list under "ThemeFileEntityList" from each started intent and, on the IntentService
 * worker thread, streams every asset folder/fileName to the same relative path under
 * ThemeConstants.appDirectory.
 */
package com.brivanix.localtheme100.applocktheme.service;

import android.app.IntentService;
import android.content.Intent;

import com.brivanix.localtheme100.applocktheme.ThemeConstants;
import com.brivanix.localtheme100.applocktheme.entity.ThemeFileEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/** Copies each listed asset, off the main thread, to appDirectory/folder/file name. */
public class CopyService extends IntentService {

    public CopyService() {
        super("CopyService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ArrayList<ThemeFileEntity> themeFileList = intent.getParcelableArrayListExtra("ThemeFileEntityList");
        byte[] buffer = new byte[8192];
        for (ThemeFileEntity themeFile : themeFileList) {
            File themeDir = new File(ThemeConstants.appDirectory, themeFile.getFolder());
            themeDir.mkdirs();
            try (InputStream in = getAssets().open(themeFile.getFolder() + "/" + themeFile.getFileName());
                 OutputStream out = new FileOutputStream(new File(themeDir, themeFile.getFileName()))) {
                int length;
                // read returns -1 at end of stream, which ends the loop, and each write copies
                // only the bytes just read.
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
            } catch (IOException e) {
                // A failure closes both streams and moves on to the next entry, so one bad asset
                // does not stop the rest.
                e.printStackTrace();
            }
        }
    }
}
