/*
 * Checks whether every listed permission is granted, using the application context.
 */
package com.example.sgu.utils;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.example.sgu.MyApplication;

/**
 * Permission checks against the application context.
 */
public class PermissionUtils {

    public static boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(MyApplication.getContext(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                // Stops at the first permission not granted. With no arguments, the answer is
                // true.
                return false;
            }
        }
        return true;
    }
}
