// Stand-in for Zendesk's SDK (its service can't be reached here): it keeps its settings only.
package zendesk.core;

import android.content.Context;

public enum Zendesk {
    INSTANCE;

    String mUrl;
    Identity mIdentity;

    public void init(Context context, String zendeskUrl, String applicationId, String oauthClientId) {
        mUrl = zendeskUrl;
    }

    public void setIdentity(Identity identity) {
        mIdentity = identity;
    }

    /**
     * Initialised with a URL and an identity, as Support needs it.
     */
    public boolean isInitialized() {
        return mUrl != null && mIdentity != null;
    }
}
