/*
 * Tests the splash screen under Robolectric. endVideo builds the screen and calls the video's
 * completion listener by hand, which is what starts its requests. With the server up, the splash
 * stores the categories and the radio address in shared preferences, starts MainActivity and
 * finishes. With the server stopped, it shows the no_connection toast and starts nothing.
 */
package com.app.iraqinews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.VideoView;

import com.app.iraqinews.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {

    private SplashActivity endVideo() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        VideoView video = splash.findViewById(R.id.videoViewRelative);
        // The completion listener is called directly with a null player, since the video never
        // plays here.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        return splash;
    }

    @Test
    public void videoEndKeepsCategoriesAndRadioThenOpensMain() {
        SplashActivity splash = endVideo();
        Intent next = waitFor(() -> shadowOf(splash).getNextStartedActivity());

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // A default of empty makes a missing value fail the check. Passing categories as the
        // message shows what was stored.
        String categories = splash.getSharedPreferences("APP_PREF", Context.MODE_PRIVATE).getString("json_categories", "");
        assertTrue(categories, categories.contains("\"name\":\"رياضة\""));
        // The stored radio address is the base_url setting followed by radio/live.mp3.
        assertEquals(splash.getString(R.string.base_url) + "radio/live.mp3",
                splash.getSharedPreferences("RADIO", Context.MODE_PRIVATE).getString("radio_url", null));
    }

    @Test
    public void withNoServerTheSplashStaysAndSaysThereIsNoConnection() {
        // The server is stopped before the splash opens, so the splash's requests cannot connect.
        server.stop();
        SplashActivity splash = endVideo();

        String message = waitFor(ShadowToast::getTextOfLatestToast);
        assertEquals(splash.getString(R.string.no_connection), message);
        // This is checked after the toast has appeared, so the splash already had its answer and
        // still opened nothing.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
