// Stand-in for the Axon3d engine's SDK bridge (the engine can't be had here): the game's calls
// reach the SDKCallback as doX, and the messages sent back are routed to its onX on the main thread.
package com.garneto.axonlib.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garneto.axonlib.AxonUtils;
import com.garneto.axonlib.LogUtils;
import com.garneto.axonlib.base.AxonBaseActivity;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class AxonSdkHelper {

    public interface SDKCallback {
        void doCharge(Activity activity, Message message);

        void doExit(Activity activity, Message message);

        void doInit(Activity activity, Message message);

        void doLogin(Activity activity, Message message);

        void doLogout(Activity activity, Message message);

        void doPay(Activity activity, Message message);

        void doSetRoleData(Activity activity, Message message);

        void doSubmitExtendData(Activity activity, Message message);

        void doSwitchUser(Activity activity, Message message);

        void doUserCenter(Activity activity, Message message);

        String getSdkInfo();

        String getSdkUserInfo();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onCharge(Activity activity, Message message);

        void onConfigurationChanged(Configuration configuration);

        void onDestroy();

        void onExit(Activity activity, Message message);

        void onInit(Activity activity, Message message, String ret);

        void onLogin(Activity activity, Message message, String ret);

        void onLogout(Activity activity, Message message);

        void onNewIntent(Intent intent);

        void onPause();

        void onPay(Activity activity, Message message);

        void onRestart();

        void onResume();

        void onSetRoleData(Activity activity, Message message);

        void onStart();

        void onStop();

        void onSubmitExtendData(Activity activity, Message message);

        void onSwitchUser(Activity activity, Message message);
    }

    private static final int MSG_EXIT = 8;
    private static final int MSG_PAY = 10;
    private static final int MSG_SUBMIT_EXTEND_DATA = 16;

    private static AxonSdkHelper sInstance;

    public static AxonSdkHelper getInstance() {
        if (sInstance == null) {
            sInstance = new AxonSdkHelper();
        }
        return sInstance;
    }

    private SDKCallback mCallback;

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Activity activity = AxonBaseActivity.gActivity;
            if (mCallback == null) {
                return;
            }
            switch (msg.what) {
                case MSG_EXIT:
                    mCallback.onExit(activity, msg);
                    break;
                case MSG_PAY:
                    mCallback.onPay(activity, msg);
                    break;
                case MSG_SUBMIT_EXTEND_DATA:
                    mCallback.onSubmitExtendData(activity, msg);
                    break;
                default:
                    LogUtils.e("unhandled sdk message " + msg.what);
            }
        }
    };

    public void setSDKCallback(SDKCallback callback) {
        mCallback = callback;
    }

    /**
     * The callback that the game's calls reach, for a test to play the game.
     */
    public SDKCallback getSDKCallback() {
        return mCallback;
    }

    /**
     * The fields of a file that the game wrote to the writable path; a missing file has none.
     */
    public static String[] getParamsFromFile(String fileName, String separator) {
        try {
            byte[] bytes = Files.readAllBytes(Paths.get(AxonUtils.getAxonWritablePath(), fileName));
            return new String(bytes, StandardCharsets.UTF_8).split(separator);
        } catch (IOException e) {
            LogUtils.e("cannot read " + fileName + ": " + e.getMessage());
            return new String[0];
        }
    }

    public void sendSdkMessage(int what, Message msg) {
        msg.what = what;
        mHandler.sendMessage(msg);
    }

    public void sendSdkEmptyMessage(int what) {
        mHandler.sendEmptyMessage(what);
    }
}
