// Stand-in for Zendesk's Support SDK (its service can't be reached here): the new-request screen's
// configuration.
package zendesk.support.request;

import zendesk.configurations.Configuration;

public class RequestActivity {

    public static RequestConfiguration builder() {
        return new RequestConfiguration();
    }

    public static class RequestConfiguration implements Configuration {
        private String mSubject;

        public RequestConfiguration withRequestSubject(String subject) {
            mSubject = subject;
            return this;
        }

        public Configuration config() {
            return this;
        }

        public String getRequestSubject() {
            return mSubject;
        }
    }
}
