// Stand-in for Google Sign-In (Google's service can't be reached here).
package com.google.android.gms.auth.api.signin;

/**
 * Holds only an id, token and expiry; Google's account also exposes email and name.
 */
public class GoogleSignInAccount {
    private final String mId;
    private final String mIdToken;
    private final long mExpiresAtMillis;

    public GoogleSignInAccount(String id, String idToken, long expiresAtMillis) {
        mId = id;
        mIdToken = idToken;
        mExpiresAtMillis = expiresAtMillis;
    }

    public String getId() {
        return mId;
    }

    public String getIdToken() {
        return mIdToken;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= mExpiresAtMillis;
    }

    @Override
    public String toString() {
        return "GoogleSignInAccount{" + mId + "}";
    }
}
