// Stand-in for the com.mumu.alertdialog library's MMAlertDialogUtils: the one dialog helper this app calls.
package com.mumu.alertdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MMAlertDialogUtils {

    /** Shows an AlertDialog with a title, a message and two buttons: left (negative), then right (positive). */
    public static void showDialog(Context context, String title, String message, String leftText, String rightText,
                                  boolean cancelable, DialogInterface.OnClickListener leftListener,
                                  DialogInterface.OnClickListener rightListener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setNegativeButton(leftText, leftListener)
                .setPositiveButton(rightText, rightListener)
                .show();
    }
}
