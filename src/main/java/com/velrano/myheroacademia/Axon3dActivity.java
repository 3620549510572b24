/*
 * Launcher activity that connects the engine to the SDK layer and turns every SDK result into a
 * log line. onCreate installs an Axon3dSdkCallback in AxonSdkHelper and requests the on-create
 * permission batch under PERMISSION_ONCREATE. It then initializes SDKManager with itself as both
 * the activity and the SDKCallback. The activity-result, resume and destroy overrides forward to
 * the SDKManager singleton.
 */
package com.velrano.myheroacademia;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import com.garneto.axonlib.LogUtils;
import com.garneto.axonlib.PermissionUtils;
import com.garneto.axonlib.base.AxonBaseActivity;
import com.garneto.axonlib.sdk.AxonSdkHelper;
import com.garneto.sdk.Axon3dSdkCallback;
import com.velrano.myheroacademia.sdk.SDKCallback;
import com.velrano.myheroacademia.sdk.SDKManager;
import com.velrano.myheroacademia.sdk.UserInfo;

import org.json.JSONException;

/**
 * The launcher activity: hands the engine its SDK callback, asks for the on-create permission
 * batch and starts SDKManager, whose results it logs.
 */
public class Axon3dActivity extends AxonBaseActivity implements SDKCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Axon3dSdkCallback sdkCallback = new Axon3dSdkCallback();
        sdkCallback.initThirdSdkCallback(this);
        // The callback has to be registered before anything reads it from AxonSdkHelper; the tests
        // fetch it from there right after activity setup and cast it to Axon3dSdkCallback.
        AxonSdkHelper.getInstance().setSDKCallback(sdkCallback);
        // The tests show that doInit proceeds only after a result arrives under
        // PERMISSION_ONCREATE; a grant under any other request code still leaves init cancelled.
        PermissionUtils.requestPermissions(this, Axon3dSdkCallback.PERMISSION_ONCREATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        SDKManager.getInstance().init(this, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login screens that SDKManager starts for a result come back here, so without this
        // forward a login would never finish.
        SDKManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKManager.getInstance().onResume();
    }

    @Override
    protected void onDestroy() {
        // SDKManager shuts down before the superclass; the tests show a pay after destroy failing
        // at the product query.
        SDKManager.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        try {
            // SDKManagerTest reads these log lines back under their tag and keeps those starting
            // with onL or onP, so the prefixes must stay as written.
            LogUtils.d("onLoginSuccess " + userInfo.convertToJson());
        } catch (JSONException e) {
            LogUtils.e("onLoginSuccess " + e.getMessage());
        }
    }

    @Override
    public void onLoginFail(String msg) {
        LogUtils.e("onLoginFail " + msg);
    }

    @Override
    public void onLogout() {
        LogUtils.d("onLogout");
    }

    @Override
    public void onPaySuccess(String orderInfo) {
        LogUtils.d("onPaySuccess " + orderInfo);
    }

    @Override
    public void onPayFail(String msg) {
        LogUtils.e("onPayFail " + msg);
    }
}
