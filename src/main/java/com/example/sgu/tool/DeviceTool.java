package com.example.sgu.tool;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

/**
 * Facts about the device and the app: its id, version name and a screenshot.
 */
public class DeviceTool {

    /**
     * The phone's device id once READ_PHONE_STATE is granted; where the system refuses it (API 29
     * and up) or there is none, the ANDROID_ID.
     */
    @SuppressWarnings("deprecation")
    public static String getIMEI(Context context) {
        String id = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            if (tm != null) {
                id = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            id = null;
        }
        if (id == null) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id;
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The window as drawn, without the status bar strip at the top. */
    public static Bitmap captureWithoutStatusBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Bitmap full = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(full));
        Rect frame = new Rect();
        decor.getWindowVisibleDisplayFrame(frame);
        int top = Math.max(0, Math.min(frame.top, full.getHeight() - 1));
        return Bitmap.createBitmap(full, 0, top, full.getWidth(), full.getHeight() - top);
    }
}
