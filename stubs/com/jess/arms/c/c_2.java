// Stand-in for the MVP framework's file helper (com.jess.arms.c.c_2); written from its callers here.
package com.jess.arms.c;

import java.io.File;

public final class c_2 {

    private c_2() {
    }

    /** Deletes the file, or the folder with everything in it. */
    public static void a(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) a(child);
        }
        file.delete();
    }
}
