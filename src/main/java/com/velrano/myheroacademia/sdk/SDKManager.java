/*
 * Process-wide entry point that ties one activity to Facebook and Google sign-in, Google Play
 * purchases through GooglePurchaseManager, Firebase and AppsFlyer event logging, and the Zendesk
 * help center. Results go to the SDKCallback given to init. init must run first, because every
 * other method uses the mActivity stored there, and event logging also needs mFirebaseAnalytics.
 * Login and logout choose a provider by platform id, 12 for Facebook and 10 for Google. Success
 * comes either at once from a cached, unexpired token or account, or later when the host activity
 * forwards onActivityResult. Each success is packed into a UserInfo.
 */
package com.velrano.myheroacademia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.velrano.myheroacademia.R;
import com.garneto.axonlib.LogUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import zendesk.configurations.Configuration;
import zendesk.core.AnonymousIdentity;
import zendesk.core.Identity;
import zendesk.core.Zendesk;
import zendesk.support.Support;
import zendesk.support.guide.HelpCenterActivity;
import zendesk.support.request.RequestActivity;

public class SDKManager {
    public static SDKManager sInstance;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static SDKManager getInstance() {
        if (sInstance == null) {
            sInstance = new SDKManager();
        }
        return sInstance;
    }

    Activity mActivity;
    SDKCallback mSDKCallback;
    CallbackManager mFacebookCallbackMgr;
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Static, so once one init has run, later init calls are ignored even with another activity or
     * callback, and the first pair stays in use.
     */
    static boolean hasInit = false;

    public void init(Activity activity, SDKCallback callback) {
        if (hasInit) {
            return;
        }
        hasInit = true;
        mActivity = activity;
        mSDKCallback = callback;
        // The field assignments must come first, because initGooglePay hands mActivity and
        // mSDKCallback on to GooglePurchaseManager.
        initFacebookLogin();
        initGoogleLogin();
        initGooglePay();
        initFirebase();
        initZendesk();
    }

    public void login(final int platformId) {
        // Runs the provider calls on the UI thread. An id other than 12 or 10 does nothing and
        // sends no callback.
        mActivity.runOnUiThread (new Runnable() {
            public void run() {
                if (platformId == 12) {
                    facebookLogin();
                } else if (platformId == 10) {
                    googleLogin();
                }
            }
        });
    }

    public void logout(final int platformId) {
        LogUtils.e("logout ======= platformId   " + platformId);
        mActivity.runOnUiThread (new Runnable() {
            public void run() {
                if (platformId == 12) {
                    facebookLogout();
                } else if (platformId == 10) {
                    googleLogout();
                }
            }
        });
    }

    public void pay(String productId, String orderInfo) {
        GooglePurchaseManager.getInstance().startPay(productId, orderInfo);
    }

    public void googleLogin() {
        // Asks for an ID token for the server client id taken from string resources, plus the
        // email; googleLogout builds the same options.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(mActivity.getString(R.string.server_client_id))
                .requestEmail()
                .build();

        GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(mActivity, gso);
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(mActivity);
        LogUtils.e("getlast account" + account);
        // An unexpired cached account reports success at once with no UI. Otherwise the sign-in
        // screen starts with RC_SIGN_IN, and its result arrives through onActivityResult and
        // handleGoogleSignInResult.
        if(account == null || account.isExpired()) {
            Intent signInIntent = googleSignInClient.getSignInIntent();
            mActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
        } else {
            if(mSDKCallback != null) {
                mSDKCallback.onLoginSuccess(parseGoogleLoginResult(account));
            }
        }
    }

    public void googleLogout() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(mActivity.getString(R.string.server_client_id))
                .requestEmail()
                .build();

        GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(mActivity, gso);
        // onLogout fires when the sign-out task completes, whether it succeeded or not.
        googleSignInClient.signOut()
                .addOnCompleteListener(mActivity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        LogUtils.e("[google logout]   logoutsuccess!!!");
                        if (mSDKCallback != null) {
                            mSDKCallback.onLogout();
                        }

                    }
                });

    }

    public void facebookLogin() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Without a current, unexpired token this starts the Facebook login UI. That result
        // reaches the callback registered in initFacebookLogin only if the host forwards
        // onActivityResult.
        if(accessToken == null || accessToken.isExpired()) {
            LoginManager.getInstance().setAuthType("rerequest");
            String[] scopes = {"gaming_profile"};
            List<String> permissionNeeds = Arrays.asList(scopes);
            LoginManager.getInstance().logInWithReadPermissions(mActivity, permissionNeeds);
        } else {
            if(mSDKCallback != null) {
                mSDKCallback.onLoginSuccess(parseFacebookLoginResult(accessToken));
            }
        }
    }

    public void facebookLogout() {
        // Facebook sign-out needs no round trip, so onLogout is reported at once.
        LoginManager.getInstance().logOut();
        if (mSDKCallback != null) {
            mSDKCallback.onLogout();
        }
    }

    public void openZendeskSupportCenter(String prefix, String suffix){

        // The subject joins both parts with an underscore, so "vip" and "123" give "vip_123".
        Configuration requestConfig = RequestActivity.builder().withRequestSubject(prefix + "_" + suffix).config();
        HelpCenterActivity.builder().show(mActivity, Arrays.asList(requestConfig));
    }

    public void firebaseTrackEvent(String eventName, Bundle value) {
        // An empty name is logged and skipped. A null name throws NullPointerException, because
        // isEmpty is called on it.
        if(eventName.isEmpty()) {
            LogUtils.e("firebaseTrackEvent event_type empty!");
            return ;
        }

        mFirebaseAnalytics.logEvent(eventName, value);
    }

    public void appsflyerTrackEvent(String eventName, Map value) {
        if(eventName.isEmpty()) {
            LogUtils.e("appsflyerTrackEvent event_type empty!");
            return ;
        }

        AppsFlyerLib.getInstance().logEvent(mActivity,
                eventName, value);
    }

    /**
     * The host activity must call this for every result; each one goes to the Facebook manager,
     * and the Google handler picks out RC_SIGN_IN.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mFacebookCallbackMgr != null) {
            mFacebookCallbackMgr.onActivityResult(requestCode, resultCode, data);
        }
        handleGoogleSignInResult(requestCode, resultCode, data);
    }

    private void initFacebookLogin() {
        mFacebookCallbackMgr = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mFacebookCallbackMgr, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                LogUtils.e("[facebook login]   loginsuccess!!!");
                if (loginResult.getAccessToken() != null) {
                    if (mSDKCallback != null) {
                        mSDKCallback.onLoginSuccess(parseFacebookLoginResult(loginResult.getAccessToken()));
                    }else if (mSDKCallback != null) {
                        mSDKCallback.onLoginFail("token not found");
                    }
                }

            }

            @Override
            public void onCancel() {
                LogUtils.e("[facebook login]   onCancel!!!");
                if (mSDKCallback != null) {
                    mSDKCallback.onLoginFail("user cancel");
                }
            }

            @Override
            public void onError(FacebookException exception) {
                LogUtils.e("[facebook login]   onError!!!");
                // After an authorization error it signs out of any current token so the next
                // attempt starts fresh, then reports the exception message.
                if (exception instanceof FacebookAuthorizationException) {
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut();
                    }
                }
                if (mSDKCallback != null) {
                    mSDKCallback.onLoginFail(exception.getMessage());
                }
            }

        });
    }

    private void initGoogleLogin() {
    }

    private void initGooglePay() {
        GooglePurchaseManager.getInstance().init(mActivity, mSDKCallback);
    }

    private void initZendesk() {
        // The help center URL and app and client ids come from string resources. Zendesk must be
        // initialised before Support.init receives Zendesk.INSTANCE.
        Zendesk.INSTANCE.init(mActivity,
            mActivity.getString(R.string.ZENDESK_URL),
            mActivity.getString(R.string.ZENDESK_APP_ID),
            mActivity.getString(R.string.ZENDESK_CLIENT_ID));

        Identity identity = new AnonymousIdentity();
        Zendesk.INSTANCE.setIdentity(identity);
        Support.INSTANCE.init(Zendesk.INSTANCE);
    }

    private void initFirebase() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
    }

    /**
     * Facebook results fill uid and access_token; id_token keeps its default.
     */
    private UserInfo parseFacebookLoginResult (AccessToken accessToken) {
        UserInfo ret = new UserInfo();
        ret.uid = accessToken.getUserId();
        ret.access_token = accessToken.getToken();
        ret.platform_type_id = 12;
        return ret;
    }
    /**
     * Google results fill uid and the id_token asked for by requestIdToken; access_token keeps its
     * default.
     */
    private UserInfo parseGoogleLoginResult (GoogleSignInAccount account) {
        UserInfo ret = new UserInfo();
        ret.uid = account.getId();
        ret.id_token = account.getIdToken();
        ret.platform_type_id = 10;
        return ret;
    }

    static final int RC_SIGN_IN = 9999;
    // [START handleSignInResult]
    private void handleGoogleSignInResult(int requestCode, int resultCode, Intent data) {
        // Request codes other than RC_SIGN_IN are ignored.
        switch (requestCode) {
            case RC_SIGN_IN: {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                GoogleSignInAccount account = null;
                try {
                    account = task.getResult(ApiException.class);
                } catch (ApiException e) {
                    e.printStackTrace();
                    if (mSDKCallback != null) {
                        mSDKCallback.onLoginFail(e.getStatusCode() + "  "+ e.getMessage());
                    }
                }
                if(account != null) {
                    LogUtils.e("[google login]   loginsuccess!!!" + account);
                    if (mSDKCallback != null) {
                        mSDKCallback.onLoginSuccess(parseGoogleLoginResult(account));
                    }
                } else {
                    if (mSDKCallback != null) {
                        mSDKCallback.onLoginFail("no account info");
                    }
                }
                break;
            }
        }
    }
    // [END handleSignInResult]


    public void onResume() {
        // Forwards the activity's resume and destroy to the purchase manager.
        GooglePurchaseManager.getInstance().onResume();
    }
    public void onDestroy() {
        GooglePurchaseManager.getInstance().onDestroy();
    }
}
