package com.example.sgu.tool;

/**
 * Guard against double clicks.
 */
public class BaseTool {
    private static long lastClickTime;

    /** True if the last accepted click was less than millisecond ms ago. */
    public static boolean isFastClick(int millisecond) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < millisecond) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
