/*
 * Robolectric tests that check GameSDKConfig validation and Logger levels by reading back the
 * Android log captured under the SDK's tag. Each failed check must end with its own error line,
 * and a config becomes valid once the app holds INTERNET.
 */
package com.zaldelor.sonysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.zaldelor.sonysdk.Utils.GameSDKConstants;
import com.zaldelor.sonysdk.Utils.GameSDKFactory;
import com.zaldelor.sonysdk.Utils.GameSDKInstance;
import com.zaldelor.sonysdk.Utils.LogLevel;
import com.zaldelor.sonysdk.Utils.Logger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class GameSDKConfigTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshLogger() {
        // Clears the static logger and Robolectric's captured log, so state left by one test never
        // reaches the next.
        GameSDKFactory.logger = null;
        ShadowLog.clear();
    }

    private static List<String> logs() {
        // Each entry becomes its android.util.Log priority and then the message, so an ERROR reads
        // as "6 Missing gameId".
        return ShadowLog.getLogsForTag(GameSDKConstants.GAME_LOG_TAG).stream().map(l -> l.type + " " + l.msg).collect(Collectors.toList());
    }

    private void assertFails(GameSDKConfig config, String error) {
        // The log is cleared first, so the last entry comes from this validation; earlier lines
        // that it logs go unchecked.
        ShadowLog.clear();
        assertFalse(config.isGameSDKConfigValid());
        List<String> logs = logs();
        assertEquals("6 " + error, logs.get(logs.size() - 1));
    }

    @Test
    public void eachCheckFailsWithItsError() {
        // INTERNET is granted only further down, so the first four configs also lack it, yet each
        // must end with its own error.
        assertFails(new GameSDKConfig(app, " ", "sandbox"), "Missing gameId");
        assertFails(new GameSDKConfig(app, "g", null), "Missing environment");
        assertFails(new GameSDKConfig(app, "g", "Production"), "Unknown environment 'Production'");
        assertFails(new GameSDKConfig(null, "g", "sandbox"), "Missing context");
        assertFails(new GameSDKConfig(app, "g", "sandbox"), "Missing permission");

        GameSDKInstance instance = new GameSDKInstance();
        instance.onCreate(new GameSDKConfig(app, "g", "sandbox"));
        // onCreate given a config that fails validation leaves config unset.
        assertNull(instance.config);

        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        ShadowLog.clear();
        assertTrue(new GameSDKConfig(app, "g", "sandbox").isGameSDKConfigValid());
        assertTrue(logs().get(0).startsWith("5 SANDBOX: GameSDK is running in Sandbox mode."));
    }

    @Test
    public void loggerKeepsItsLevelAndLock() {
        Logger logger = new Logger();
        // The default level keeps INFO and drops DEBUG, since no debug line is expected.
        logger.debug("hidden at info");
        logger.info("n=%d", 1);
        logger.setLogLevelString("verbose", false);
        logger.verbose("v");
        // "loud" is rejected with an error line and the level stays VERBOSE, as "2 still verbose"
        // shows.
        logger.setLogLevelString("loud", false);
        logger.verbose("still verbose");
        logger.setLogLevel(LogLevel.ASSERT, false);
        logger.error("hidden at assert");
        // At ASSERT the error is dropped, but warnInProduction still shows as a WARN.
        logger.warnInProduction("shown in production");
        logger.Assert("a");
        // Locking at SUPRESS makes the unlocked VERBOSE call that follows have no effect, so
        // Assert and warnInProduction are dropped too.
        logger.setLogLevel(LogLevel.SUPRESS, true);
        logger.setLogLevel(LogLevel.VERBOSE, false);
        logger.Assert("hidden when suppressed");
        logger.warnInProduction("hidden when suppressed");
        assertEquals(List.of("4 n=1", "2 v", "6 Malformed logLevel 'loud'", "2 still verbose", "5 shown in production", "7 a"), logs());
    }
}
