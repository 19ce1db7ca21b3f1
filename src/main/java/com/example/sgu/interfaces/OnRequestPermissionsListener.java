/*
 * Callback pair for work run before and after a permission request.
 */
package com.example.sgu.interfaces;

public interface OnRequestPermissionsListener {
    void onRequestBefore();
    void onRequestLater();
}
