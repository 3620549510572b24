// Stand-in for Google Sign-In (Google's service can't be reached here).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    private final GoogleSignInOptions mOptions;

    GoogleSignInClient(GoogleSignInOptions options) {
        mOptions = options;
    }

    /**
     * The sign-in screen, to be started for a result.
     */
    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN)
                .putExtra(GoogleSignIn.EXTRA_SERVER_CLIENT_ID, mOptions.mServerClientId)
                .putExtra(GoogleSignIn.EXTRA_REQUEST_EMAIL, mOptions.mEmail);
    }

    public Task<Void> signOut() {
        GoogleSignIn.sLastAccount = null;
        return new Task<>(null, null);
    }
}
