/*
 * Reads the system clock as milliseconds or as formatted text.
 */
package com.example.sgu.tool;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The current time.
 */
public class TimeTool {

    public static long getCurTimeMills() {
        return System.currentTimeMillis();
    }

    public static String getCurTimeString(SimpleDateFormat format) {
        // Don't share one SimpleDateFormat across threads.
        return format.format(new Date());
    }
}
