// Stand-in for the Axon3d engine's utilities (the engine can't be had here).
package com.garneto.axonlib;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.garneto.axonlib.base.AxonApplication;
import com.garneto.axonlib.base.AxonBaseActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class AxonUtils {

    public interface AppDialogCallback {
        void onDialogConfirm();

        void onDialogCancel();
    }

    /**
     * The folder where the game and its SDK code read and write their files.
     */
    public static String getAxonWritablePath() {
        return AxonApplication.gApplication.getFilesDir().getAbsolutePath();
    }

    public static void saveStringByPath(String path, String content) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Confirm opens this app's settings screen, where the user can grant what was denied.
     */
    public static void showAppSettingDialog(String content, String confirm, String cancel, final AppDialogCallback callback) {
        final AxonBaseActivity activity = AxonBaseActivity.gActivity;
        new AlertDialog.Builder(activity)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)));
                        callback.onDialogConfirm();
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onDialogCancel();
                    }
                })
                .show();
    }
}
