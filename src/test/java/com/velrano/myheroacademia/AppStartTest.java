/*
 * Robolectric tests of app start-up through the GameSDK layer. They cover the config taken from
 * resources, the on-create permission request and logging that stays suppressed and locked after
 * start. They also cover AppsFlyer's conversion and deep-link listeners, and the publisher's
 * tracking and support calls. Each test grants INTERNET, resets the factory's logger and builds a
 * fresh Axon3dActivity, then works on the GameSDK singleton.
 */
package com.velrano.myheroacademia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import com.garneto.axonlib.AxonUtils;
import com.garneto.sdk.Axon3dSdkCallback;
import com.zaldelor.sonysdk.GameSDK;
import com.zaldelor.sonysdk.Utils.GameSDKConstants;
import com.zaldelor.sonysdk.Utils.GameSDKFactory;
import com.zaldelor.sonysdk.Utils.GameSDKInstance;
import com.zaldelor.sonysdk.Utils.LogLevel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Map;

/** The app as Android starts it, INTERNET granted at install as on a device. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStartTest {
    private Activity activity;
    private GameSDKInstance sdk;

    @Before
    public void start() throws Exception {
        // grantPermissions is not public on the shadow, so it is reached by reflection; the array
        // is cast to Object so that invoke passes it as the single varargs argument instead of
        // spreading it.
        Method grant = ShadowInstrumentation.class.getDeclaredMethod("grantPermissions", String[].class);
        grant.setAccessible(true);
        grant.invoke(shadowOf(ShadowInstrumentation.getInstrumentation()), (Object) new String[] {Manifest.permission.INTERNET});
        // Cleared so that the level and lock checked below come from this start-up rather than an
        // earlier test's logger.
        GameSDKFactory.logger = null;
        activity = Robolectric.buildActivity(Axon3dActivity.class).setup().get();
        sdk = GameSDK.getInstance();
    }

    @Test
    public void startsWithValidConfigAndSuppressedLockedLogging() {
        assertEquals(activity.getString(R.string.GAME_ID), sdk.config.gameId);
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(Axon3dSdkCallback.PERMISSION_ONCREATE, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The VERBOSE request is ignored because start-up locked the level at SUPRESS. In
        // Logger.log, SUPRESS's priority of 8 is above ERROR's, so even error writes nothing.
        GameSDKFactory.getLogger().setLogLevel(LogLevel.VERBOSE, false);
        GameSDKFactory.getLogger().error("after start");
        assertTrue(ShadowLog.getLogsForTag(GameSDKConstants.GAME_LOG_TAG).isEmpty());
    }

    @Test
    public void writesAttributionRecords() throws Exception {
        // Conversion data goes to the launch record and app-open attribution to the reattribution
        // record, each read back as JSON from the writable path.
        AppsFlyerLib.getInstance().getConversionListener().onConversionDataSuccess(Collections.<String, Object>singletonMap("media_source", "ads"));
        AppsFlyerLib.getInstance().getConversionListener().onAppOpenAttribution(Collections.singletonMap("campaign", "spring"));
        assertEquals("ads", record("appsflyer_launch_record").getString("media_source"));
        assertEquals("spring", record("appsflyer_reattribution_record").getString("campaign"));
    }

    private JSONObject record(String name) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(Paths.get(AxonUtils.getAxonWritablePath(), name)), "UTF-8"));
    }

    @Test
    public void keepsDeepLinkValueUntilReadOnce() {
        DeepLinkListener listener = AppsFlyerLib.getInstance().getDeepLinkListener();
        // Only apj_deeplink is kept. A found link without that key, NOT_FOUND and ERROR all leave
        // the stored value alone, and ERROR also logs its reason.
        listener.onDeepLinking(found(Collections.singletonMap("apj_deeplink", "event/7")));
        listener.onDeepLinking(found(Collections.singletonMap("other", "x")));
        listener.onDeepLinking(new DeepLinkResult(DeepLinkResult.Status.NOT_FOUND, null, null));
        listener.onDeepLinking(new DeepLinkResult(DeepLinkResult.Status.ERROR, null, DeepLinkResult.Error.TIMEOUT));
        assertEquals("event/7", sdk.getApjDeepLinkVal());
        // Reading takes the value, so the next read returns empty.
        assertEquals("", sdk.getApjDeepLinkVal());
        assertTrue(logged("There was an error getting Deep Link data: TIMEOUT"));
    }

    private static DeepLinkResult found(Map<String, String> values) {
        return new DeepLinkResult(DeepLinkResult.Status.FOUND, new DeepLink(values), null);
    }

    private static boolean logged(String msg) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals(msg));
    }

    @Test
    public void publisherCallsReachTheirServices() {
        sdk.firebaseTrackEvent("tutorial_done", new Bundle());
        // A blank name such as " " is dropped, as is an unnamed AppsFlyer event with null values,
        // so exactly two "event " lines appear.
        sdk.firebaseTrackEvent(" ", new Bundle());
        sdk.appsflyerTrackEvent("purchase", Collections.<String, Object>singletonMap("value", 3));
        sdk.appsflyerTrackEvent("", null);
        assertEquals("event tutorial_done Bundle[{}]", ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg);
        assertTrue(logged("event purchase {value=3}"));
        assertEquals(2, ShadowLog.getLogs().stream().filter(l -> l.msg.startsWith("event ")).count());
        assertEquals("0.1.0", sdk.version());

        // The support center is opened as a VIEW intent on the GAME_CS_URL resource;
        // openZendeskWebURL opens the help-center address asserted below for these arguments.
        sdk.openCustomerSupportCenter(activity);
        Intent cs = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, cs.getAction());
        assertEquals(activity.getString(R.string.GAME_CS_URL), cs.getDataString());
        sdk.openZendeskWebURL("s", "t", "tags", "g", activity);
        assertEquals("https://support-center.example/hc/en-us", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
