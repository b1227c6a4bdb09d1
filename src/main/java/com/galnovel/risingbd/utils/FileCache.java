/*
 * Names each file by the address's String hashCode inside an images folder, which getFile creates
 * on demand. clear deletes those files and does nothing when the folder is absent.
 */
package com.galnovel.risingbd.utils;

import android.content.Context;

import java.io.File;

/**
 * Downloaded images, one file per address, in the app's cache folder.
 */
public class FileCache {
    private File cacheDir;

    public FileCache(Context context) {
        cacheDir = new File(context.getCacheDir(), "images");
    }

    public File getFile(String url) {
        cacheDir.mkdirs();
        return new File(cacheDir, String.valueOf(url.hashCode()));
    }

    public void clear() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
