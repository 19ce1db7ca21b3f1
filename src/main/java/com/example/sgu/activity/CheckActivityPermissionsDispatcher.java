package com.example.sgu.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CheckActivityPermissionsDispatcher {
  private static final int REQUEST_CALLPHONE = 2;

  private static final String[] PERMISSION_CALLPHONE = new String[]{"android.permission.READ_PHONE_STATE"};

  private CheckActivityPermissionsDispatcher() {
  }

  static void callPhoneWithPermissionCheck(CheckActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALLPHONE)) {
      target.callPhone();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
        target.showWhy(new CheckActivityCallPhonePermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
      }
    }
  }

  static void onRequestPermissionsResult(CheckActivity target, int requestCode, int[] grantResults) {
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

  private static final class CheckActivityCallPhonePermissionRequest implements PermissionRequest {
    private final WeakReference<CheckActivity> weakTarget;

    private CheckActivityCallPhonePermissionRequest(CheckActivity target) {
      this.weakTarget = new WeakReference<CheckActivity>(target);
    }

    @Override
    public void proceed() {
      CheckActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
    }

    @Override
    public void cancel() {
      CheckActivity target = weakTarget.get();
      if (target == null) return;
      target.showDenied();
    }
  }
}
