/*
 * Implements the helper's SDK callback, where most lifecycle and result hooks are empty. doInit
 * runs _doInit only after initThirdSdkCallback has installed a permission callback and that
 * callback has confirmed request code PERMISSION_ONCREATE. doPay and doSubmitExtendData read
 * tab-separated fields from a file through AxonSdkHelper.getParamsFromFile. When a file holds too
 * few fields, they send the helper a failure message with arg1 set to -1; otherwise they only log
 * what they parsed. onExit and the forever-denied permission path show dialogs that can end the
 * process.
 */
package com.garneto.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Message;
import android.util.Log;

import com.velrano.myheroacademia.R;
import com.garneto.axonlib.AxonUtils;
import com.garneto.axonlib.LogUtils;
import com.garneto.axonlib.PermissionUtils;
import com.garneto.axonlib.base.AxonBaseActivity;
import com.garneto.axonlib.sdk.AxonSdkHelper;

public class Axon3dSdkCallback implements AxonSdkHelper.SDKCallback {
    public static final String TAG = "SDK_CALLBACK";
    /**
     * Request code the permission callback compares against. A confirmation with this code unlocks
     * doInit. A forever-denial with this code lists storage and phone in the dialog, and
     * cancelling that dialog also ends the process.
     */
    public static final int PERMISSION_ONCREATE = 9999;
    /**
     * Keeps a second settings dialog from stacking on one already shown. It is set after the
     * dialog is shown and cleared by either dialog button.
     */
    private boolean mDeniedForeverDialogShow;
    /**
     * Only onPermissionConfirmed with PERMISSION_ONCREATE sets this to true, and nothing here sets
     * it back to false.
     */
    private boolean mIsOncreatePermissionsGranted;
    public AxonBaseActivity mActivity;
    private boolean hasInited = false;

    /**
     * The step doInit runs once the startup permissions are confirmed; its body is empty here.
     */
    public void _doInit(Activity activity, Message message) {
    }

    @Override
    public void doCharge(Activity activity, Message message) {
    }

    @Override
    public void doExit(Activity activity, Message message) {
        // Hands exit back to the helper as an empty message whose what value is 8.
        AxonSdkHelper.getInstance().sendSdkEmptyMessage(8);
    }

    @Override
    public void doInit(Activity activity, Message message) {
        Log.e("axon3d", "开始初始化");
        // If the permission callback has not yet confirmed the startup request, init is skipped
        // with only a log line, and nothing here retries it.
        if (mIsOncreatePermissionsGranted) {
            _doInit(activity, message);
        } else {
            Log.e("axon3d", "初始化取消, 因为权限不够");
        }
    }

    @Override
    public void doLogin(Activity activity, Message message) {
        Log.e("axon3d", "开始登录");
    }

    @Override
    public void doLogout(Activity activity, Message message) {
        Log.e("axon3d", "开始登出");
    }

    @Override
    public void doPay(Activity activity, Message message) {
        Log.e(TAG, "开始支付");
        // Needs at least 13 fields; indices 3, 5 and 6 are read but not used below.
        String[] payParams = AxonSdkHelper.getParamsFromFile("payinfo.txt", "\t");
        //支付参数不足
        if (payParams.length < 13) {
            Message msg = new Message();
            msg.arg1 = -1;
            AxonSdkHelper.getInstance().sendSdkMessage(10, msg);
            return;
        }

        for (String param : payParams) {
            System.out.println("dopay ---------------  " + param);
        }

        String cpOrderId = payParams[0];//商家自己的订单号
        String userID = payParams[1];//用户id
        String rolelevel = payParams[2];//角色等级
        String gameName = payParams[4];//游戏名称
        String vip = payParams[7];//vip等级
        String roleID = payParams[8];//角色ID
        String skuId = payParams[9];//商品的id
        String price = payParams[10];//商品的单价
        String channelId = payParams[11];//支付方式id
        String extraInfo = payParams[12];//透传信息


        // extraInfo is ';'-separated, and its second entry has the form "key=value". cpToken is
        // that value, so "a;t=xyz" gives "xyz". Input without a second entry or without a value
        // stops the pay here.
        if (!checkPayParam(extraInfo)) return;
        String strs[] = extraInfo.split(";");
        if (!checkPayParam(strs) || strs.length < 2) return;

        String token = strs[1];
        if (!checkPayParam(token)) return;

        // Only the second piece is kept, so "t=xyz=1" splits into "t", "xyz", "1" and cpToken is
        // "xyz". "t=" splits to just "t" because Java drops trailing empty strings, so the length
        // check stops there.
        String tempStrs[] = token.split("=");
        if (!checkPayParam(tempStrs) || tempStrs.length < 2) return;
        String cpToken = tempStrs[1];
        if (!checkPayParam(cpToken)) return;

        // The method ends after these logs; the parsed values are not passed anywhere else from
        // here.
        LogUtils.e("itemId===" + cpToken);
        LogUtils.e("itemName===" + skuId);
        LogUtils.e("money===" + price);
        LogUtils.e("roleLevel===" + rolelevel);
        LogUtils.e("extra===" + extraInfo);
    }

    @Override
    public void doSetRoleData(Activity activity, Message message) {
    }

    @Override
    public void doSubmitExtendData(Activity activity, Message message) {
        // Needs at least 12 fields. With fewer, it reports failure to the helper as what 16 with
        // arg1 -1.
        String[] roleInfos = AxonSdkHelper.getParamsFromFile("extendData.txt", "\t");

        if (roleInfos.length < 12) {
            Message msg = new Message();
            msg.arg1 = -1;
            AxonSdkHelper.getInstance().sendSdkMessage(16, msg);
            return;
        }
        for (String roleInfo : roleInfos) {
            System.out.println("doSubmitExtendData ---------------  " + roleInfo);
        }

        String userID = roleInfos[0];
        String SDKuserId = roleInfos[1];
        String PlayerName = roleInfos[2];
        String RoleId = roleInfos[3];
        String RoleLevel = roleInfos[4];
        String guild = roleInfos[5];
        String money = roleInfos[6];
        String VipLevel = roleInfos[7];
        String ZoneID = roleInfos[8];
        String ZoneName = roleInfos[9];
        String extType = roleInfos[10];
        String detail = roleInfos[11];

        // A non-numeric extType makes Integer.parseInt throw NumberFormatException here, before
        // the switch. Types 1 to 6 only log, and any other value matches no case.
        Log.e("axon3d", "SDK_CALLBACK extType ----" + Integer.parseInt(extType));
        int type = Integer.parseInt(extType);
        switch (type) {
            case 1: {
                //创建角色
                Log.e(TAG, "创建角色");
                break;
            }
            case 2: {
                Log.e(TAG, "进入游戏！");
                // With ZoneID "3" and ZoneName "East" this gives "3-(East)".
                String serverName = String.format("%s-(%s)", ZoneID, ZoneName);
                break;
            }
            case 3: {
                //角色升级
                Log.e("axon3d", "SDK_CALLBACK 角色升级  " + PlayerName);
                // The null check guards parseInt against a null level only; a non-numeric level
                // still throws.
                Log.e("axon3d", "SDK_CALLBACK 角色升级 埋点 " + (RoleLevel != null ? Integer.parseInt(RoleLevel) : 0));

                break;
            }
            case 4: {
                //角色改名
                Log.e(TAG, "角色改名！");
                break;
            }
            case 5:
                break;
            case 6:
                //VIP升级
                Log.e(TAG, "vip升级" + VipLevel);
                // As with the role level, null gives 0 while non-numeric text throws
                // NumberFormatException.
                int amount = VipLevel != null ? Integer.parseInt(VipLevel) : 0;
                break;
        }

    }

    @Override
    public void doSwitchUser(Activity activity, Message message) {
        //切换账号
    }

    @Override
    public void doUserCenter(Activity activity, Message message) {
    }

    @Override
    public String getSdkInfo() {
        return "";
    }

    @Override
    public String getSdkUserInfo() {
        return "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCharge(Activity activity, Message message) {
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onExit(Activity activity, Message message) {
        // The title and button texts come from AxonBaseActivity.gActivity, not from the activity
        // argument. Confirm ends this app's process, and cancel only dismisses the dialog.
        new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle(AxonBaseActivity.gActivity.getString(R.string.exitmenu_message))
                .setPositiveButton(AxonBaseActivity.gActivity.getString(R.string.exitmenu_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                })
                .setNegativeButton(AxonBaseActivity.gActivity.getString(R.string.exitmenu_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    @Override
    public void onInit(Activity activity, Message message, String ret) {

    }

    @Override
    public void onLogin(Activity activity, Message message, String ret) {
        int mcode = message.arg1;
        // message.obj must hold a String[], or the cast throws ClassCastException.
        String[] userInfo = (String[]) message.obj;
    }

    @Override
    public void onLogout(Activity activity, Message message) {
        int mcode = message.arg1;
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onPay(Activity activity, Message message) {
        int mcode = message.arg1;

    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onSetRoleData(Activity activity, Message message) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onSubmitExtendData(Activity activity, Message message) {
    }

    @Override
    public void onSwitchUser(Activity activity, Message message) {

    }

    /**
     * Only null fails this check; an empty string or empty array passes.
     */
    private boolean checkPayParam(Object param) {
        if (param == null) {
            LogUtils.e("extraInfos 为空");
            return false;
        }

        return true;
    }


    /**
     * Must be called before the startup permission result arrives; otherwise the confirmation is
     * never recorded and doInit stays blocked. It stores the activity and installs the permission
     * callback on PermissionUtils.
     */
    public void initThirdSdkCallback(AxonBaseActivity activity) {
        mActivity = activity;
        PermissionUtils.setPermissionCallback(new PermissionUtils.PermissionCallback() {
            @Override
            public void onPermissionConfirmed(int requestCode, String name) {
                if (requestCode == PERMISSION_ONCREATE) {
                    mIsOncreatePermissionsGranted = true;
                }
            }

            @Override
            public void onPermissionDenied(int requestCode, String name) {

            }

            @Override
            public void onPermissionDeniedForever(final int requestCode, final String name) {
                // While a settings dialog is open, further forever-denials are dropped.
                if (mDeniedForeverDialogShow) {
                    return;
                }
                // For PERMISSION_ONCREATE the text lists storage and phone whatever the name is.
                // Other codes pick a line by permission name, and an unlisted name leaves only the
                // heading.
                String content = "we need these permissions, please allow :\n";
                if (requestCode == PERMISSION_ONCREATE) {
                    content += "storage\n";
                    content += "phone";

                } else if (name.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    content += "storage";
                } else if (name.equals(Manifest.permission.RECORD_AUDIO)) {
                    content += "micphone";
                }

                AxonUtils.showAppSettingDialog(content, "allow", "deny", new AxonUtils.AppDialogCallback() {
                    @Override
                    public void onDialogConfirm() {
                        // Confirm ends the process for every request code.
                        android.os.Process.killProcess(android.os.Process.myPid());
                        mDeniedForeverDialogShow = false;
                    }

                    @Override
                    public void onDialogCancel() {
                        // Cancel ends the process only for the startup request. For other codes it
                        // just clears the flag, so a later forever-denial can show the dialog
                        // again.
                        if (requestCode == PERMISSION_ONCREATE) {
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                        mDeniedForeverDialogShow = false;
                    }
                });
                mDeniedForeverDialogShow = true;
            }
        });
    }
}
