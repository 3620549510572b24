// Stand-in for Google Sign-In (Google's service can't be reached here). The sign-in screen answers
// with EXTRA_ID and EXTRA_ID_TOKEN for an account, or EXTRA_STATUS_CODE and EXTRA_STATUS_MESSAGE
// for an error; an answer with neither carries no account.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * Fakes sign-in: the last account lives only in a static field, not in storage as in Google
 * Sign-In, and a reply with no account succeeds with null instead of failing with ApiException.
 */
public class GoogleSignIn {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_SERVER_CLIENT_ID = "server_client_id";
    public static final String EXTRA_REQUEST_EMAIL = "request_email";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_ID_TOKEN = "id_token";
    public static final String EXTRA_STATUS_CODE = "status_code";
    public static final String EXTRA_STATUS_MESSAGE = "status_message";
    private static final long ID_TOKEN_LIFETIME_MS = 60L * 60 * 1000;

    static GoogleSignInAccount sLastAccount;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return sLastAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data != null && data.hasExtra(EXTRA_STATUS_CODE)) {
            return new Task<>(null, new ApiException(data.getIntExtra(EXTRA_STATUS_CODE, 0),
                    data.getStringExtra(EXTRA_STATUS_MESSAGE)));
        }
        if (data == null || !data.hasExtra(EXTRA_ID)) {
            return new Task<>(null, null);
        }
        sLastAccount = new GoogleSignInAccount(data.getStringExtra(EXTRA_ID), data.getStringExtra(EXTRA_ID_TOKEN),
                System.currentTimeMillis() + ID_TOKEN_LIFETIME_MS);
        return new Task<>(sLastAccount, null);
    }
}
