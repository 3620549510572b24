// Stand-in for Zendesk's Support SDK (its service can't be reached here): show starts the help
// center screen with the request subject of its configurations.
package zendesk.support.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

import zendesk.configurations.Configuration;
import zendesk.support.Support;
import zendesk.support.request.RequestActivity;

/**
 * Shows the screen only once Support reports initialised, and forwards only a request
 * configuration's subject; every other configuration is ignored.
 */
public class HelpCenterActivity extends Activity {
    public static final String EXTRA_REQUEST_SUBJECT = "request_subject";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public void show(Context context, List<Configuration> configs) {
            if (!Support.INSTANCE.isInitialized()) {
                Log.e("Zendesk", "Support is not initialised");
                return;
            }
            Intent intent = new Intent(context, HelpCenterActivity.class);
            for (Configuration config : configs) {
                if (config instanceof RequestActivity.RequestConfiguration) {
                    intent.putExtra(EXTRA_REQUEST_SUBJECT, ((RequestActivity.RequestConfiguration) config).getRequestSubject());
                }
            }
            context.startActivity(intent);
        }
    }
}
