package com.dortatra.artschool.mobile.common.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The files of one folder (the crash logs under AppConstant.APP_ERROR_LOG_DIR).
 */
public class DirTraversal {

    /**
     * The files directly in the folder, oldest first (so the last one is the newest); an empty list
     * when the folder is missing or empty.
     */
    public static List<File> queryDirFiles(String dir) {
        List<File> files = new ArrayList<>();
        File[] children = new File(dir).listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isFile()) {
                    files.add(child);
                }
            }
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        return files;
    }

    /**
     * Deletes the files directly in the folder.
     */
    public static void deleteDirFiles(String dir) {
        for (File file : queryDirFiles(dir)) {
            file.delete();
        }
    }
}
