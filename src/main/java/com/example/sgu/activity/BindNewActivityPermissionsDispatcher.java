package com.example.sgu.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class BindNewActivityPermissionsDispatcher {
    /**
     * The same code is used when requesting and when matching the result.
     */
    private static final int REQUEST_CALLPHONE = 1;

    private static final String[] PERMISSION_CALLPHONE = new String[]{"android.permission.READ_PHONE_STATE"};

    private BindNewActivityPermissionsDispatcher() {
    }

    static void callPhoneWithPermissionCheck(BindNewActivity target) {
        if (PermissionUtils.hasSelfPermissions(target,  PERMISSION_CALLPHONE)){
            target.callPhone();
        }else {
            // Rationale first if the user declined earlier; otherwise ask the system directly.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
                target.showWhy(new BindNewActivityCallPhonePermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
            }
        }
    }

    static void onRequestPermissionsResult(BindNewActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALLPHONE:
                if (PermissionUtils.verifyPermissions(grantResults)){
                    target.callPhone();
                }else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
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
     * Weak reference so a pending rationale dialog does not keep the activity alive; if it is
     * gone, proceed and cancel do nothing.
     */
    private final static class BindNewActivityCallPhonePermissionRequest implements PermissionRequest {
        private final WeakReference<BindNewActivity> weakTarget;

        private BindNewActivityCallPhonePermissionRequest(BindNewActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            BindNewActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
        }

        @Override
        public void cancel() {
            BindNewActivity target = weakTarget.get();
            if (target == null) return;
            target.showDenied();
        }
    }
}
