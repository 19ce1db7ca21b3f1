/*
 * Drives the READ_PHONE_STATE request for BindNewActivity. readDeviceIdWithPermissionCheck calls
 * readDeviceId at once if the permission is held; otherwise it shows the activity's rationale
 * dialog or requests the permission directly. The activity must forward onRequestPermissionsResult
 * here, where a grant calls readDeviceId and a refusal calls showNeverAskAgain or showDenied. All
 * methods act on the activity passed in and keep no state of their own.
 */
package com.example.sgu.activity;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class BindNewActivityPermissionsDispatcher {
    /**
     * The request code sent to the system and matched again in onRequestPermissionsResult; results
     * with other codes are ignored.
     */
    private static final int REQUEST_READDEVICEID = 1;

    private static final String[] PERMISSION_READDEVICEID = new String[]{Manifest.permission.READ_PHONE_STATE};

    private BindNewActivityPermissionsDispatcher() {
    }

    static void readDeviceIdWithPermissionCheck(BindNewActivity target) {
        if (PermissionUtils.hasSelfPermissions(target,  PERMISSION_READDEVICEID)){
            target.readDeviceId();
        }else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_READDEVICEID)) {
                target.showWhy(new BindNewActivityReadDeviceIdPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_READDEVICEID, REQUEST_READDEVICEID);
            }
        }
    }

    static void onRequestPermissionsResult(BindNewActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READDEVICEID:
                if (PermissionUtils.verifyPermissions(grantResults)){
                    target.readDeviceId();
                }else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_READDEVICEID)) {
                    target.showNeverAskAgain();
                } else {
                    target.showDenied();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the activity weakly, so a request kept by an open rationale dialog does not retain it;
     * if the activity is gone, both proceed and cancel do nothing.
     */
    private final static class BindNewActivityReadDeviceIdPermissionRequest implements PermissionRequest {
        private final WeakReference<BindNewActivity> weakTarget;

        private BindNewActivityReadDeviceIdPermissionRequest(BindNewActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            BindNewActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_READDEVICEID, REQUEST_READDEVICEID);
        }

        @Override
        public void cancel() {
            BindNewActivity target = weakTarget.get();
            if (target == null) return;
            target.showDenied();
        }
    }
}
