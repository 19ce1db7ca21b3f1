package com.example.sgu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.sgu.bean.MenuListBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps lists of contacts as JSON in the SharedPreferences file named by the caller.
 */
public class SaveArrayListUtil {
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public SaveArrayListUtil(Context context, String preferenceName) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    /** The saved list (an empty one if none); callers may change it. */
    public List<MenuListBean> getDataList(String key) {
        List<MenuListBean> list = gson.fromJson(preferences.getString(key, ""),
                new TypeToken<List<MenuListBean>>() {}.getType());
        return list == null ? new ArrayList<MenuListBean>() : list;
    }

    /** Saves the list, an empty one too, so deleting the last contact persists. */
    public void setDataList(String key, List<MenuListBean> list) {
        preferences.edit().putString(key, gson.toJson(list)).apply();
    }
}
