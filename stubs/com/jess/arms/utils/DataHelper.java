// Stand-in for the MVP framework's DataHelper (com.jess.arms.utils); written from its callers here.
package com.jess.arms.utils;

import java.io.File;

public final class DataHelper {

    private DataHelper() {
    }

    /** Deletes the file, or the folder with everything in it. */
    public static void deleteDir(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteDir(child);
        }
        file.delete();
    }
}
