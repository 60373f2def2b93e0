package com.app.iraqinews;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.app.iraqinews.database.DBConnector;

import java.util.function.Supplier;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * Runs each test against the stand-in news server, on the address that the app's setting names.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {

    protected NewsServer server;

    @Before
    public void startServer() throws Exception {
        server = NewsServer.start(RuntimeEnvironment.getApplication().getString(R.string.base_url));
    }

    @After
    public void stopServer() {
        server.stop();
        // The database handle is static; each test has a new data folder.
        DBConnector.refresh();
    }

    /**
     * Runs the main looper until the answer is not null and not false, as the server's answers
     * arrive.
     */
    public static <T> T waitFor(Supplier<T> answer) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = answer.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
        return null;
    }
}
