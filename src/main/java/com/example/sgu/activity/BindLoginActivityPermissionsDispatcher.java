package com.example.sgu.activity;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class BindLoginActivityPermissionsDispatcher {

  private static final int REQUEST_CALLPHONE = 0;
  private static final String[] PERMISSION_CALLPHONE = new String[] {Manifest.permission.READ_PHONE_STATE};

  private BindLoginActivityPermissionsDispatcher() {
  }

  static void callPhoneWithPermissionCheck(BindLoginActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALLPHONE)) {
      target.callPhone();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
        target.showWhy(new BindLoginActivityCallPhonePermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
      }
    }
  }

  static void onRequestPermissionsResult(BindLoginActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CALLPHONE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.callPhone();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
            target.showNeverAskAgain();
          } else {
            target.showDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  private static final class BindLoginActivityCallPhonePermissionRequest implements PermissionRequest {
    private final WeakReference<BindLoginActivity> weakTarget;

    private BindLoginActivityCallPhonePermissionRequest(BindLoginActivity target) {
      this.weakTarget = new WeakReference<BindLoginActivity>(target);
    }

    @Override
    public void proceed() {
      BindLoginActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
    }

    @Override
    public void cancel() {
      BindLoginActivity target = weakTarget.get();
      if (target == null) return;
      target.showDenied();
    }
  }
}
