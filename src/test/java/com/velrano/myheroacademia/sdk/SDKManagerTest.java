/*
 * Robolectric tests of SDKManager driven through Axon3dActivity, reading outcomes from the log
 * lines the activity writes for its SDKCallback. Before each test, the SDKManager singleton and
 * its init flag are reset, Facebook and Google sessions are cleared, and a fresh activity is
 * built, so every login starts from nothing. The tests cover Facebook and Google login and logout,
 * login failures and unsupported platforms, and Google Play purchases across pause, resume and
 * destroy. They also cover the Zendesk help-center subject and event tracking that drops unnamed
 * events.
 */
package com.velrano.myheroacademia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.BillingClient;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.velrano.myheroacademia.Axon3dActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import zendesk.support.guide.HelpCenterActivity;

@RunWith(RobolectricTestRunner.class)
public class SDKManagerTest {
    private ActivityController<Axon3dActivity> controller;
    private Activity activity;
    private SDKManager sdk;

    @Before
    public void start() {
        // Both fields are static and outlive the activity, so they are reset here; init then runs
        // again with this test's activity and callback.
        SDKManager.sInstance = null;
        SDKManager.hasInit = false;
        AccessToken.setCurrentAccessToken(null);
        controller = Robolectric.buildActivity(Axon3dActivity.class).setup();
        activity = controller.get();
        // Consumed here so that screenAnswers only ever sees login screens.
        shadowOf(activity).getNextStartedActivityForResult(); // the on-create permission request
        GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
        sdk = SDKManager.getInstance();
        ShadowLog.clear();
    }

    /** What reached the activity's SDKCallback, in order. */
    private static List<String> results() {
        // The onL and onP prefixes keep the login, logout and pay results and drop every other
        // line the activity logs under this tag.
        return ShadowLog.getLogsForTag("axon3d").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("onL") || m.startsWith("onP")).collect(Collectors.toList());
    }

    /** Plays the login screen that the SDK started, answering as the user did. */
    private ShadowActivity.IntentForResult screenAnswers(int resultCode, Intent data) {
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        // The result goes through the activity's onActivityResult, which forwards it to
        // SDKManager.
        shadowOf(activity).receiveResult(screen.intent, resultCode, data);
        return screen;
    }

    @Test
    public void facebookLogin() {
        // Platform 12 starts the Facebook login screen. A second login while the session is still
        // live reports success again without opening a screen.
        sdk.login(12);
        ShadowActivity.IntentForResult screen = screenAnswers(Activity.RESULT_OK,
                new Intent().putExtra(LoginManager.EXTRA_TOKEN, "fb-token").putExtra(LoginManager.EXTRA_USER_ID, "fb-7"));
        assertEquals(LoginManager.ACTION_LOGIN, screen.intent.getAction());
        sdk.login(12);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        sdk.logout(12);
        // A Facebook login fills uid and access_token and leaves id_token and extra empty.
        String success = "onLoginSuccess {\"uid\":\"fb-7\",\"access_token\":\"fb-token\",\"platform_type_id\":12,\"id_token\":\"\",\"extra\":\"\"}";
        assertEquals(List.of(success, success, "onLogout"), results());
    }

    @Test
    public void facebookLoginFailures() {
        // With an old token present, a failed login clears it and passes the error text on as the
        // failure message.
        AccessToken.setCurrentAccessToken(new AccessToken("old", "fb-7", new Date(0)));
        sdk.login(12);
        screenAnswers(Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_ERROR, "wrong user"));
        assertNull(AccessToken.getCurrentAccessToken());
        sdk.login(12);
        // A cancelled screen is reported as "user cancel".
        screenAnswers(Activity.RESULT_CANCELED, null);
        assertEquals(List.of("onLoginFail wrong user", "onLoginFail user cancel"), results());
    }

    @Test
    public void googleLogin() {
        // Platform 10 starts the Google sign-in screen under RC_SIGN_IN.
        sdk.login(10);
        ShadowActivity.IntentForResult screen = screenAnswers(Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignIn.EXTRA_ID, "g-9").putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "g-id-token"));
        assertEquals(SDKManager.RC_SIGN_IN, screen.requestCode);
        sdk.login(10);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        sdk.logout(10);
        // A Google login puts its token in id_token and leaves access_token empty.
        String success = "onLoginSuccess {\"uid\":\"g-9\",\"access_token\":\"\",\"platform_type_id\":10,\"id_token\":\"g-id-token\",\"extra\":\"\"}";
        assertEquals(List.of(success, success, "onLogout"), results());
    }

    @Test
    public void googleLoginFailuresAndOtherPlatforms() {
        sdk.login(10);
        // A Google error is reported as the status code, two spaces, then "code: message", so 7
        // and "network" give "7  7: network". A cancelled screen and platform 3 both report "no
        // account info"; platform 3 starts no screen, and logout(3) reports nothing.
        screenAnswers(Activity.RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_STATUS_CODE, 7).putExtra(GoogleSignIn.EXTRA_STATUS_MESSAGE, "network"));
        sdk.login(10);
        screenAnswers(Activity.RESULT_CANCELED, null);
        sdk.login(3);
        sdk.logout(3);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(List.of("onLoginFail 7  7: network", "onLoginFail no account info", "onLoginFail no account info"), results());
    }

    @Test
    public void googlePlayPurchase() {
        sdk.pay("gem_60", "order-1");
        // The first pay is never completed, so it fails with code 1; completeNextPurchase makes
        // the second pay succeed with order-2.
        BillingClient.completeNextPurchase();
        sdk.pay("gem_60", "order-2");
        // An owned but unconsumed purchase is picked up by the first resume and reported once; the
        // second resume finds it already consumed.
        BillingClient.addOwnedPurchase("order-3");
        controller.pause().resume();
        controller.pause().resume();
        // Destroying the activity ends the billing connection, so the later pay fails at the
        // product query with -1.
        controller.pause().stop().destroy();
        sdk.pay("gem_60", "order-4");
        assertEquals(List.of("onPayFail 1  purchase not completed", "onPaySuccess order-2", "onPaySuccess order-3",
                "onPayFail -1  product not found: gem_60"), results());
    }

    @Test
    public void zendeskHelpCenterGetsTheRequestSubject() {
        // The two arguments are joined with an underscore to form the help center's request
        // subject.
        sdk.openZendeskSupportCenter("a", "b");
        Intent helpCenter = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpCenterActivity.class.getName(), helpCenter.getComponent().getClassName());
        assertEquals("a_b", helpCenter.getStringExtra(HelpCenterActivity.EXTRA_REQUEST_SUBJECT));
    }

    @Test
    public void eventsReachFirebaseAndAppsFlyerUnlessUnnamed() {
        sdk.firebaseTrackEvent("level_up", new Bundle());
        // An empty event name is logged as an error and never sent, for both Firebase and
        // AppsFlyer.
        sdk.firebaseTrackEvent("", new Bundle());
        sdk.appsflyerTrackEvent("af_purchase", Collections.singletonMap("af_revenue", 1));
        sdk.appsflyerTrackEvent("", null);
        List<String> logs = ShadowLog.getLogs().stream().map(l -> l.msg).collect(Collectors.toList());
        assertEquals(List.of("event level_up Bundle[{}]", "firebaseTrackEvent event_type empty!",
                "event af_purchase {af_revenue=1}", "appsflyerTrackEvent event_type empty!"), logs);
    }
}
