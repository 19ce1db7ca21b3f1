/*
 * Routes the READ_PHONE_STATE check for BindLoginActivity. When the permission is held it calls
 * readDeviceId at once; otherwise it shows the rationale or asks the system under request code 0,
 * and then maps the answer to readDeviceId, showDenied or showNeverAskAgain.
 */
package com.example.sgu.activity;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class BindLoginActivityPermissionsDispatcher {

  private static final int REQUEST_READDEVICEID = 0;
  private static final String[] PERMISSION_READDEVICEID = new String[] {Manifest.permission.READ_PHONE_STATE};

  private BindLoginActivityPermissionsDispatcher() {
  }

  static void readDeviceIdWithPermissionCheck(BindLoginActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READDEVICEID)) {
      target.readDeviceId();
    } else {
      // The rationale receives a request object whose proceed and cancel continue the same flow.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_READDEVICEID)) {
        target.showWhy(new BindLoginActivityReadDeviceIdPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_READDEVICEID, REQUEST_READDEVICEID);
      }
    }
  }

  static void onRequestPermissionsResult(BindLoginActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_READDEVICEID:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.readDeviceId();
        } else {
          // A refusal after which the system no longer offers a rationale is treated as "never ask
          // again".
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_READDEVICEID)) {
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

  /**
   * Holds the activity weakly, so a late tap on the rationale dialog does nothing once the
   * activity is gone.
   */
  private static final class BindLoginActivityReadDeviceIdPermissionRequest implements PermissionRequest {
    private final WeakReference<BindLoginActivity> weakTarget;

    private BindLoginActivityReadDeviceIdPermissionRequest(BindLoginActivity target) {
      this.weakTarget = new WeakReference<BindLoginActivity>(target);
    }

    @Override
    public void proceed() {
      BindLoginActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_READDEVICEID, REQUEST_READDEVICEID);
    }

    @Override
    public void cancel() {
      BindLoginActivity target = weakTarget.get();
      if (target == null) return;
      target.showDenied();
    }
  }
}
