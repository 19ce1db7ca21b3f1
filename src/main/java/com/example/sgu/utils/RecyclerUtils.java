package com.example.sgu.utils;

import android.content.Context;

/**
 * Screen measures for list rows and images.
 */
public class RecyclerUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
