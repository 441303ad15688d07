package standin.server;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Stand-in server (see StandInServer): starts it before the first test of a test JVM (surefire's
 * "listener" property in pom.xml), so every test, Robolectric or plain, finds the app's hosts answering.
 */
public class ServerRunListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        try {
            StandInServer.ensureStarted();
        } catch (RuntimeException e) {
            // tests that need the server call ensureStarted() themselves and fail there with this cause
            System.err.println("[standin] not started: " + e + (e.getCause() == null ? "" : " / " + e.getCause()));
        }
    }
}
