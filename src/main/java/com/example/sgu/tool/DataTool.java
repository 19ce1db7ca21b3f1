/*
 * Tests for null or zero-length values.
 */
package com.example.sgu.tool;

import java.util.Collection;
import java.util.Map;

/**
 * Emptiness checks.
 */
public class DataTool {

    public static boolean isNullString(String str) {
        // Whitespace counts as content, so " " is not empty.
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(Object obj) {
        // Any other type, arrays included, is empty only when null.
        return obj == null
                || obj instanceof CharSequence && ((CharSequence) obj).length() == 0
                || obj instanceof Collection && ((Collection<?>) obj).isEmpty()
                || obj instanceof Map && ((Map<?, ?>) obj).isEmpty();
    }
}
