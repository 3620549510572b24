// Stand-in for the Axon3d engine's Activity base (the engine can't be had here).
package com.garneto.axonlib.base;

import android.app.Activity;
import android.os.Bundle;

import com.garneto.axonlib.PermissionUtils;

public class AxonBaseActivity extends Activity {
    public static AxonBaseActivity gActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gActivity = this;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
