package com.example.sgu.widget.supertextview.utils;

/**
 * Same as utils.JsonUtils, under the name MovieUtils imports.
 */
public class JsonUtils {

    public static String toJson(Object obj) {
        return com.example.sgu.utils.JsonUtils.toJson(obj);
    }
}
