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
}
