/*
 * Tests the radio, settings, contact and video screens reached from the drawer. The radio tests
 * save a stream address under RADIO and register it with ShadowMediaPlayer so playback can
 * succeed. They then follow the play button: the dialog's positive button hands playback to
 * AudioService, while the negative one plays in the screen's own MediaPlayer. The button's icon
 * switches between the play and stop drawables. The settings test changes values, builds a new
 * screen and reads them back from views and preferences. The contact test waits for the info to
 * load before checking the intent each button starts.
 */
package com.app.iraqinews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.iraqinews.fragments.AudioService;
import com.app.iraqinews.fragments.RadioFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

public class MenuScreensTest extends AppTest {

    @Test
    public void theRadioPlaysInTheBackgroundThroughAudioServiceAndStops() {
        String radio = "http://localhost:8089/radio/live.mp3";
        RuntimeEnvironment.getApplication().getSharedPreferences("RADIO", 0).edit().putString("radio_url", radio).commit();
        // The shadow player only plays sources registered beforehand; this info gives a 60 000 ms
        // duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(radio), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        MainActivity main = MainActivityTest.start();
        MainActivityTest.openMenu(main, "الراديو");
        ImageView play = main.findViewById(R.id.btn_play);
        // The icon is identified by the drawable resource it was created from.
        assertEquals(R.drawable.ic_play, shadowOf(play.getDrawable()).getCreatedFromResId());

        play.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the service start be recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AudioService.class.getName(), started.getComponent().getClassName());
        assertEquals(R.drawable.ic_stop, shadowOf(play.getDrawable()).getCreatedFromResId());

        // Robolectric records a started service but does not run it, so the service is built from
        // the recorded intent and given one start command with flags 0 and start id 1.
        ServiceController<AudioService> service = Robolectric.buildService(AudioService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The service's private player field is read by reflection to check its source and state.
        MediaPlayer player = ReflectionHelpers.getField(service.get(), "player");
        assertEquals(DataSource.toDataSource(radio), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());

        // A second tap, now on stop, asks to stop the service. The destroy that follows is what
        // brings the player to the END state, after which the icon is back to play.
        play.performClick();
        assertEquals(AudioService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertEquals(R.drawable.ic_play, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theRadioPlayedHereShowsPlayAgainAfterTheScreenIsLeft_andWhenTheStreamFails() {
        String radio = "http://localhost:8089/radio/live.mp3";
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("RADIO", 0);
        prefs.edit().putString("radio_url", radio).commit();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(radio), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivityTest.openMenu(screen.get(), "الراديو");
        ImageView play = screen.get().findViewById(R.id.btn_play);
        play.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Finds the RadioFragment among the attached fragments, to read its private player field.
        RadioFragment radioScreen = (RadioFragment) screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RadioFragment).findFirst().get();
        MediaPlayer player = ReflectionHelpers.getField(radioScreen, "mp");
        // waitFor accepts a Boolean supplier and waits until isPlaying turns true.
        waitFor(player::isPlaying);
        assertEquals(R.drawable.ic_stop, shadowOf(play.getDrawable()).getCreatedFromResId());
        // Leaving and returning to the screen is expected to show play again, although stop was
        // never tapped.
        screen.pause().stop().restart().start().resume();
        assertEquals(R.drawable.ic_play, shadowOf(play.getDrawable()).getCreatedFromResId());

        // No address saved: the tap ends on play, with the failure message.
        prefs.edit().clear().commit();
        play.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        String failed = screen.get().getString(R.string.request_failed);
        // The failure surfaces as a toast with the request_failed text.
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.ic_play, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void settingsKeepTheirValuesAcrossARestartOfTheScreen() {
        MainActivity main = MainActivityTest.start();
        MainActivityTest.openMenu(main, "الإعدادات");
        ((RadioButton) main.findViewById(R.id.rb_on)).setChecked(true);
        ((RadioButton) main.findViewById(R.id.youtube_on)).setChecked(true);
        // Two taps take the shown font size to 18.
        main.findViewById(R.id.btn_increase_font).performClick();
        main.findViewById(R.id.btn_increase_font).performClick();
        assertEquals("حجم الخط (18)", ((TextView) main.findViewById(R.id.tv_fontSize)).getText().toString());

        // start builds a fresh MainActivity, while the preferences survive, so the views must be
        // restored from them.
        MainActivity again = MainActivityTest.start();
        MainActivityTest.openMenu(again, "الإعدادات");
        assertTrue(((RadioButton) again.findViewById(R.id.rb_on)).isChecked());
        // The radio-notification choice was never changed, so its off button is expected to be
        // checked.
        assertTrue(((RadioButton) again.findViewById(R.id.radio_off)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.youtube_on)).isChecked());
        // The choices are stored in APP_PREF under notifications and radio_notifications, and the
        // font size in WEBVIEW under WEBVIEW_FONT_SIZE.
        SharedPreferences prefs = again.getSharedPreferences("APP_PREF", 0);
        assertTrue(prefs.getBoolean("notifications", false));
        assertFalse(prefs.getBoolean("radio_notifications", false));
        assertEquals(18, again.getSharedPreferences("WEBVIEW", 0).getInt("WEBVIEW_FONT_SIZE", 0));
    }

    @Test
    public void contactUsShowsTheMailAndPhone_andItsButtonsStartTheirIntents() {
        MainActivity main = MainActivityTest.start();
        MainActivityTest.openMenu(main, "اتصل بنا");
        TextView phone = main.findViewById(R.id.tv_phone);
        // Before the info arrives, a tap does nothing.
        main.findViewById(R.id.sendTV).performClick();
        // A null here means no activity was started.
        assertNull(next(main));
        // The phone field's text length stays 0 until the contact info arrives.
        waitFor(() -> phone.length() > 0);
        assertEquals("07701234567", phone.getText().toString());
        assertEquals("info@iraqinews.example", ((TextView) main.findViewById(R.id.tv_mail)).getText().toString());

        phone.performClick();
        // A tap on the phone starts a dial intent.
        assertEquals(Intent.ACTION_DIAL, next(main).getAction());
        main.findViewById(R.id.sendTV).performClick();
        // The send button starts an intent that wraps the mail intent under EXTRA_INTENT; the
        // address is the first entry of its EXTRA_EMAIL.
        Intent mail = next(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("info@iraqinews.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        main.findViewById(R.id.btn_mail).performClick();
        // The mail button's wrapped intent carries the address as a mailto URI.
        assertEquals(Uri.parse("mailto:info@iraqinews.example"), ((Intent) next(main).getParcelableExtra(Intent.EXTRA_INTENT)).getData());
        // Each link button starts an intent whose data string is that page's address.
        main.findViewById(R.id.btn_fb).performClick();
        assertEquals("https://www.facebook.com/iraqinews", next(main).getDataString());
        main.findViewById(R.id.btn_twitter).performClick();
        assertEquals("https://twitter.com/iraqinews", next(main).getDataString());
        main.findViewById(R.id.btn_instagram).performClick();
        assertEquals("http://instagram.com/_u/iraqinews", next(main).getDataString());
        main.findViewById(R.id.btn_site).performClick();
        assertEquals("http://iraqinews.example", next(main).getDataString());
        main.findViewById(R.id.btn_youtube).performClick();
        assertEquals("https://www.youtube.com/channel/UCiraqinewschannel", next(main).getDataString());
    }

    /**
     * Returns and consumes the next activity the screen started, or null when there is none.
     */
    private static Intent next(MainActivity main) {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void youtubeLoadsTheChannelPage() {
        MainActivity main = MainActivityTest.start();
        MainActivityTest.openMenu(main, "يوتيوب");
        WebView page = main.findViewById(R.id.youtube_view);
        // Only the start of the loaded address, the video channel prefix, is checked.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://www.youtube.com/channel/"));
    }
}
