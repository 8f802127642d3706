/*
 * Shared setup for the Robolectric tests. Once per JVM, the content server starts on port 0, which
 * lets the system choose a free port. Before each test class, config_host is set from the port the
 * server actually got. Before each test, ConfigManager's singleton is cleared, the app's package
 * gets a signature, and Picasso's provider is registered. Subclasses use startApp and waitUntil to
 * drive network work that finishes on other threads.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.config.config.ConfigManager;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import server.ContentServer;

/**
 * Base of the app's tests: the server stand-in on a free port of this machine, the config setting
 * pointed at it, a signed package (Robolectric gives none) and a fresh network client per test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static, so the server starts only once across all test classes that run in the same JVM.
     */
    private static boolean serverStarted;

    @BeforeClass
    public static void startServer() throws Exception {
        if (!serverStarted) {
            ContentServer.start(0);
            serverStarted = true;
        }
        // Set on every class, after the server is surely running, from the port it actually bound.
        System.setProperty("config_host", "http://localhost:" + ContentServer.getPort() + "/");
    }

    @Before
    public void prepareApp() throws Exception {
        // Clearing the singleton makes each test load its config again instead of reusing the last
        // test's.
        resetSingleton(ConfigManager.class, "instance");
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.signatures = new Signature[]{new Signature("0a0b0c0d")};
        // Robolectric starts no content provider of the manifest by itself: Picasso's, as declared.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    protected static McqApplication app() {
        return (McqApplication) RuntimeEnvironment.getApplication();
    }

    /** Initialises the app as the launcher does and waits for the config from the server stand-in. */
    protected static void startApp() {
        app().initializeApp();
        waitUntil(() -> ConfigManager.getInstance() != null && ConfigManager.getInstance().isConfigLoaded());
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        // Ten-second deadline; once it passes, assertTrue fails the test with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs the work posted to the main thread, where answers from network threads arrive.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A final idle runs anything posted by the step that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets a static field to null through reflection; type.getDeclaredField(field) must name a
     * static field, because Field.set with a null target throws NullPointerException for an
     * instance field.
     */
    protected static void resetSingleton(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }
}
