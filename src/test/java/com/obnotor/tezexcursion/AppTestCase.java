/*
 * Base for the app's Robolectric tests. A class-level hook starts one shared stub server, each
 * test first grants the network-state permission and afterwards resets Parse, and waitFor lets a
 * test drive the main looper until asynchronous work lands.
 */
package com.obnotor.tezexcursion;

import android.Manifest;
import android.os.Looper;

import com.obnotor.tezexcursion.stub.ExcursionStubServer;
import com.parse.ParseTestReset;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stub server, which starts once for all tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Static, so it survives across test classes in the same JVM; the null check in startServer
     * then skips a second start on the same port.
     */
    protected static ExcursionStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = ExcursionStubServer.start(ExcursionStubServer.PORT);
        }
    }

    /**
     * A device grants the manifest's network-state permission at install, Robolectric only when
     * asked: Parse's eventual save of a crash report needs it.
     */
    @Before
    public void grantNetworkState() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
    }

    @After
    public void resetParse() {
        ParseTestReset.reset();
    }

    /**
     * Runs the main looper until the condition holds: server tasks work on a pool thread and
     * hand their result to the main looper.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // A 10 s deadline; fail throws and ends the loop, so a stuck condition fails the test
        // instead of hanging it.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives the pool thread time to post its result before the next idle.
            Thread.sleep(20);
        }
    }
}
