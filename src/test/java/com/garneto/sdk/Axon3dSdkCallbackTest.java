/*
 * Robolectric tests of the engine callback that Axon3dActivity installs, read back from
 * AxonSdkHelper after a fresh activity setup. They check that init waits for the on-create
 * permission batch, and that permanently denied permissions lead to a settings dialog or to a
 * process kill. They also check how pay and role data are parsed from tab-separated files the game
 * writes, and that exit asks for confirmation. Outcomes are observed through ShadowLog messages,
 * shadow dialogs, started intents and ShadowProcess kill records.
 */
package com.garneto.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.provider.Settings;

import com.garneto.axonlib.AxonUtils;
import com.garneto.axonlib.sdk.AxonSdkHelper;
import com.velrano.myheroacademia.Axon3dActivity;
import com.velrano.myheroacademia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Axon3dSdkCallbackTest {
    private static final String[] ONCREATE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    private static final int DENIED = PackageManager.PERMISSION_DENIED;
    private Activity activity;
    private Axon3dSdkCallback callback;
    private final List<String> received = new ArrayList<>();

    @Before
    public void start() {
        // The shadow keeps kill records across tests, so they are cleared before each test.
        ShadowProcess.clearKilledProcesses();
        activity = Robolectric.buildActivity(Axon3dActivity.class).setup().get();
        // The cast relies on Axon3dActivity.onCreate having installed an Axon3dSdkCallback.
        callback = (Axon3dSdkCallback) AxonSdkHelper.getInstance().getSDKCallback();
    }

    private static boolean logged(String msg) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals(msg));
    }

    private static boolean killed() {
        return ShadowProcess.wasKilled(Process.myPid());
    }

    @Test
    public void initWaitsForTheOnCreateBatch() {
        // A grant under request code 1 does not count, so both doInit calls before the
        // PERMISSION_ONCREATE result log the cancel message, which gives the count of 2.
        callback.doInit(activity, new Message());
        activity.onRequestPermissionsResult(1, ONCREATE, new int[] {0, 0});
        callback.doInit(activity, new Message());
        assertEquals(2, ShadowLog.getLogs().stream().filter(l -> l.msg.equals("初始化取消, 因为权限不够")).count());
        activity.onRequestPermissionsResult(Axon3dSdkCallback.PERMISSION_ONCREATE, ONCREATE, new int[] {0, 0});
        // Cleared so that the absence check below sees only the third doInit.
        ShadowLog.clear();
        callback.doInit(activity, new Message());
        assertTrue(logged("开始初始化"));
        assertFalse(logged("初始化取消, 因为权限不够"));
    }

    private AlertDialog deniedForever(int requestCode, String permission) {
        // Delivers one DENIED result for one permission; the dialog, if there is one, is the
        // latest one shown.
        activity.onRequestPermissionsResult(requestCode, new String[] {permission}, new int[] {DENIED});
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs the work the click handler posted before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deniedForeverShowsOneSettingsDialog() {
        // While a rationale can still be shown, the denial is not permanent, so no dialog appears.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        assertNull(deniedForever(1, Manifest.permission.RECORD_AUDIO));

        // With no rationale the denial counts as permanent. The message lists the whole on-create
        // batch, storage then phone, even though only the first permission was denied.
        AlertDialog batch = deniedForever(Axon3dSdkCallback.PERMISSION_ONCREATE, ONCREATE[0]);
        assertEquals("we need these permissions, please allow :\nstorage\nphone", shadowOf(batch).getMessage());
        // A denial that arrives while the batch dialog is showing returns that same dialog rather
        // than stacking a new one.
        assertSame(batch, deniedForever(2, Manifest.permission.READ_EXTERNAL_STORAGE));
        // The positive button on the batch dialog both opens the app-details settings screen and
        // kills the process.
        click(batch, DialogInterface.BUTTON_POSITIVE);
        assertTrue(killed());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        ShadowProcess.clearKilledProcesses();
        // Outside the on-create batch, only the denied permission is listed.
        AlertDialog storage = deniedForever(2, Manifest.permission.READ_EXTERNAL_STORAGE);
        assertEquals("we need these permissions, please allow :\nstorage", shadowOf(storage).getMessage());
        // The negative button on a dialog outside the batch only closes it; the process survives,
        // as the check after the audio dialog confirms.
        click(storage, DialogInterface.BUTTON_NEGATIVE);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, false);
        AlertDialog audio = deniedForever(3, Manifest.permission.RECORD_AUDIO);
        assertEquals("we need these permissions, please allow :\nmicphone", shadowOf(audio).getMessage());
        click(audio, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(killed());
        // The negative button on the on-create batch dialog kills the process.
        click(deniedForever(Axon3dSdkCallback.PERMISSION_ONCREATE, ONCREATE[1]), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(killed());
    }

    private void gameWrites(String file, String... fields) throws Exception {
        // Writes the fields tab-separated in UTF-8 into the engine's writable path, where the
        // callback reads them.
        Files.write(Paths.get(AxonUtils.getAxonWritablePath(), file), String.join("\t", fields).getBytes("UTF-8"));
    }

    /** Records the messages that come back from the SDK to the game. */
    private void recordMessages() {
        // Overriding onPay and onSubmitExtendData captures each reply to the game as its what and
        // arg1 values instead of passing it on.
        callback = new Axon3dSdkCallback() {
            @Override
            public void onPay(Activity a, Message m) {
                received.add("pay " + m.what + " " + m.arg1);
            }

            @Override
            public void onSubmitExtendData(Activity a, Message m) {
                received.add("extend " + m.what + " " + m.arg1);
            }
        };
        AxonSdkHelper.getInstance().setSDKCallback(callback);
    }

    @Test
    public void payReadsTheGamesPayInfo() throws Exception {
        recordMessages();
        // The last field, "a;t=xyz", yields itemId xyz, taken from after "t=", and the tenth field
        // is logged as itemName.
        gameWrites("payinfo.txt", "o1", "u1", "9", "3", "game", "5", "6", "2", "r1", "gem_60", "0.99", "gp", "a;t=xyz");
        callback.doPay(activity, new Message());
        assertTrue(logged("itemId===xyz"));
        assertTrue(logged("itemName===gem_60"));
        ShadowLog.clear();
        // Extras without the "t=" form, whether plain "xyz" or "a;t", stop parsing before itemName
        // is logged.
        for (String extra : new String[] {"xyz", "a;t"}) {
            gameWrites("payinfo.txt", "o1", "u1", "9", "3", "game", "5", "6", "2", "r1", "gem_60", "0.99", "gp", extra);
            callback.doPay(activity, new Message());
        }
        assertFalse(logged("itemName===gem_60"));
        // A pay file with only two fields is too short; pay replies with what 10, and extend data,
        // with no file written in this test, replies with what 16, both with arg1 -1.
        gameWrites("payinfo.txt", "o1", "u1");
        callback.doPay(activity, new Message());
        callback.doSubmitExtendData(activity, new Message());
        // The replies are posted to the main looper, so it must idle before received is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("pay 10 -1", "extend 16 -1"), received);
    }

    @Test
    public void roleDataFollowsItsEventType() throws Exception {
        // The eleventh field is the event type. Type 3 logs the tracking line carrying the level 7
        // from field five, and type 6 logs the VIP value 3 from field eight.
        gameWrites("extendData.txt", "u1", "s1", "Hero", "r1", "7", "", "100", "3", "z1", "Zone", "3", "d");
        callback.doSubmitExtendData(activity, new Message());
        assertTrue(logged("SDK_CALLBACK 角色升级 埋点 7"));
        gameWrites("extendData.txt", "u1", "s1", "Hero", "r1", "7", "", "100", "3", "z1", "Zone", "6", "d");
        callback.doSubmitExtendData(activity, new Message());
        assertTrue(logged("vip升级3"));
    }

    @Test
    public void exitAsksBeforeEndingTheProcess() {
        // The exit dialog is shown through the main looper, so it is idled before the dialog is
        // read.
        callback.doExit(activity, new Message());
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.exitmenu_message), shadowOf(dialog).getTitle());
        assertEquals(activity.getString(R.string.exitmenu_cancel), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        // The negative button dismisses the dialog and leaves the process alive; a second doExit
        // shows a new dialog whose positive button kills the process.
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(killed());
        assertFalse(dialog.isShowing());
        callback.doExit(activity, new Message());
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.exitmenu_confirm), again.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        click(again, DialogInterface.BUTTON_POSITIVE);
        assertTrue(killed());
    }
}
