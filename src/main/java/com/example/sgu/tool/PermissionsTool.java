/*
 * Builds a list of permissions through a fluent Builder, then checks each one and requests the
 * missing ones in a single system dialog.
 */
package com.example.sgu.tool;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects permissions and asks the user for those not granted yet.
 */
public class PermissionsTool {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        /**
         * Keeps insertion order; addPermission skips duplicates.
         */
        private final List<String> permissions = new ArrayList<>();

        private Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder addPermission(String permission) {
            if (!permissions.contains(permission)) {
                permissions.add(permission);
            }
            return this;
        }

        /** Requests (code 1) the permissions not granted yet and returns them. */
        public List<String> initPermission() {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                // Each permission is checked against the current grant state.
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (!missing.isEmpty()) {
                // Results reach the activity's onRequestPermissionsResult with request code 1.
                // Nothing is requested when every permission is already granted.
                ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
            }
            // Shows what was missing before the user answers; an empty list means everything was
            // already granted.
            return missing;
        }
    }
}
