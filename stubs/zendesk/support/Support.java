// Stand-in for Zendesk's Support SDK (its service can't be reached here).
package zendesk.support;

import zendesk.core.Zendesk;

public enum Support {
    INSTANCE;

    private boolean mInitialized;

    public void init(Zendesk zendesk) {
        mInitialized = zendesk.isInitialized();
    }

    public boolean isInitialized() {
        return mInitialized;
    }
}
