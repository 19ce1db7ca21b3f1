package com.example.sgu.widget;

import android.widget.Toast;

import com.example.sgu.MyApplication;

/**
 * Toasts shown without a Context (the application context is used). Call on the main thread.
 */
public class BaseToast {
    private static Toast sToast;

    /** Shows a short toast, replacing the one this class showed before so messages do not queue up. */
    public static void showToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    /** A plain short toast (used for "do not click twice"). */
    public static void normal(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    private static void show(String msg, int duration) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(MyApplication.getContext(), msg, duration);
        sToast.show();
    }
}
