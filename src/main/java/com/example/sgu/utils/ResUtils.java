package com.example.sgu.utils;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.example.sgu.MyApplication;

/**
 * Resources read through the application context, whose language BaseActivity keeps in step with
 * the stored one.
 */
public class ResUtils {

    public static String getString(int id) {
        return MyApplication.getContext().getResources().getString(id);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(MyApplication.getContext(), id);
    }

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(MyApplication.getContext(), id);
    }
}
