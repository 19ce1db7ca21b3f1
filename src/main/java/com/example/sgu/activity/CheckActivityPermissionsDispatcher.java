/*
 * Decides how CheckActivity.readDeviceId is reached for READ_PHONE_STATE. If the permission is
 * already held, it calls readDeviceId at once. Otherwise it shows the activity's rationale dialog
 * or asks the system directly, tagging the request with code 2. When results come back through
 * onRequestPermissionsResult, a grant calls readDeviceId and a denial goes to showNeverAskAgain or
 * showDenied.
 */
package com.example.sgu.activity;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CheckActivityPermissionsDispatcher {
  private static final int REQUEST_READDEVICEID = 2;

  private static final String[] PERMISSION_READDEVICEID = new String[]{Manifest.permission.READ_PHONE_STATE};

  private CheckActivityPermissionsDispatcher() {
  }

  static void readDeviceIdWithPermissionCheck(CheckActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READDEVICEID)) {
      target.readDeviceId();
    } else {
      // A rationale is due only after an earlier refusal; the dialog's buttons then call proceed
      // or cancel on the request object.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_READDEVICEID)) {
        target.showWhy(new CheckActivityReadDeviceIdPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_READDEVICEID, REQUEST_READDEVICEID);
      }
    }
  }

  static void onRequestPermissionsResult(CheckActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_READDEVICEID:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.readDeviceId();
      } else {
        // Right after a denial, a false rationale check means the user chose not to be asked
        // again.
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

  private static final class CheckActivityReadDeviceIdPermissionRequest implements PermissionRequest {
    /**
     * Weak, so a pending rationale dialog doesn't hold the activity; proceed and cancel do nothing
     * once it is gone.
     */
    private final WeakReference<CheckActivity> weakTarget;

    private CheckActivityReadDeviceIdPermissionRequest(CheckActivity target) {
      this.weakTarget = new WeakReference<CheckActivity>(target);
    }

    @Override
    public void proceed() {
      CheckActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_READDEVICEID, REQUEST_READDEVICEID);
    }

    @Override
    public void cancel() {
      CheckActivity target = weakTarget.get();
      if (target == null) return;
      target.showDenied();
    }
  }
}
