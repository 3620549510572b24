// Stand-in for Zendesk's SDK (its service can't be reached here): a user with no name or email.
package zendesk.core;

public class AnonymousIdentity implements Identity {

    public static class Builder {
        public Identity build() {
            return new AnonymousIdentity();
        }
    }
}
