package com.example.sgu.tool;

import android.os.Environment;

import java.io.File;

/**
 * Storage locations.
 */
public class FileTool {

    /** External storage when mounted, otherwise the data directory. */
    @SuppressWarnings("deprecation")
    public static File getRootPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory();
        }
        return Environment.getDataDirectory();
    }

    /** Deletes everything inside dir, leaving dir itself. */
    public static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteContents(file);
            file.delete();
        }
    }
}
