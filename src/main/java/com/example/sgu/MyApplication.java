package com.example.sgu;

import android.app.Application;
import android.content.Context;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;

/**
 * Keeps the application context for the helpers that take none (ResUtils, PermissionUtils) and
 * turns on Logger output.
 */
public class MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Picasso.get() needs its content provider, which a host that starts no providers never runs;
        // a host that keeps classes between application starts keeps the first instance.
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException alreadySet) {
            Logger.d("Picasso was set up by an earlier start");
        }
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    public static Context getContext() {
        return context;
    }
}
