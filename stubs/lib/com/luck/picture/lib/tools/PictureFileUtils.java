// Stand-in for PictureSelector 2.x's PictureFileUtils (the picker's cache folder).
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public final class PictureFileUtils {

    private static final String CACHE_DIR = "picture_cache";

    private PictureFileUtils() {
    }

    /** The folder that holds the picker's compressed copies. */
    public static File getCacheDir(Context context) {
        File root = context.getExternalCacheDir();
        if (root == null) {
            root = context.getCacheDir();
        }
        File dir = new File(root, CACHE_DIR);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Deletes the compressed copies the picker made; the picked originals stay. */
    public static void deleteCacheDirFile(Context context) {
        File[] files = getCacheDir(context).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
