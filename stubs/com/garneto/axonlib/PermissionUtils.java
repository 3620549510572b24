// Stand-in for the Axon3d engine's runtime-permission helper (the engine can't be had here).
package com.garneto.axonlib;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    public interface PermissionCallback {
        void onPermissionConfirmed(int requestCode, String name);

        void onPermissionDenied(int requestCode, String name);

        void onPermissionDeniedForever(int requestCode, String name);
    }

    private static PermissionCallback sCallback;

    public static void setPermissionCallback(PermissionCallback callback) {
        sCallback = callback;
    }

    /**
     * Asks Android for the permissions not yet granted; when all are, confirms at once.
     */
    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (sCallback != null) {
                sCallback.onPermissionConfirmed(requestCode, permissions[0]);
            }
            return;
        }
        LogUtils.d("request permissions " + requestCode + " " + missing);
        activity.requestPermissions(missing.toArray(new String[0]), requestCode);
    }

    /**
     * Reports the first denied permission, as denied forever when no rationale is to be shown;
     * with none denied, the request is confirmed.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (sCallback == null) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (activity.shouldShowRequestPermissionRationale(permissions[i])) {
                    sCallback.onPermissionDenied(requestCode, permissions[i]);
                } else {
                    sCallback.onPermissionDeniedForever(requestCode, permissions[i]);
                }
                return;
            }
        }
        sCallback.onPermissionConfirmed(requestCode, permissions.length > 0 ? permissions[0] : "");
    }
}
