package com.sy277.app.utils.cache;

import java.io.File;

public final class FolderUtils {

    /** Deletes the folder at path with everything in it; true when it is gone. */
    public static boolean deleteDir(String path) {
        return path != null && deleteDir(new File(path));
    }

    private static boolean deleteDir(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (!deleteDir(child)) return false;
            }
        }
        return file.delete();
    }
}
