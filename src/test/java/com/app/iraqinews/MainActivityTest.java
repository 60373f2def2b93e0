/*
 * Tests the main screen's drawer and its handling of pushes. start saves a category list in
 * APP_PREF and builds MainActivity. openMenu finds a drawer row by its label and clicks it. Both
 * helpers are reused by the other test classes. The drawer test checks the row order and that
 * going back from a category returns home. The push tests cover a dialog offering the article
 * while the app is open, a notification tinted with the primary color in the background, and an
 * opened push starting NewsDetailsActivity with the article id.
 */
package com.app.iraqinews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.iraqinews.activities.NewsDetailsActivity;
import com.app.iraqinews.fragments.CaegoryNewsFragment;
import com.app.iraqinews.fragments.MainFragment;
import com.onesignal.Pushes;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTest {

    /**
     * The saved categories have ids 1, 2 and 4 with posi values 3, 1 and 10.
     */
    static MainActivity start() {
        // As SplashActivity leaves them.
        RuntimeEnvironment.getApplication().getSharedPreferences("APP_PREF", 0).edit().putString("json_categories",
                "[{\"id\":\"1\",\"name\":\"سياسة\",\"posi\":\"3\"},{\"id\":\"2\",\"name\":\"اقتصاد\",\"posi\":\"1\"},"
                        + "{\"id\":\"4\",\"name\":\"صحة\",\"posi\":\"10\"}]").commit();
        // The preferences are committed synchronously before the activity is built, so its drawer
        // reads the list on creation.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the menu row with that label, as a user would after opening the drawer. */
    static void openMenu(MainActivity main, String label) {
        RecyclerView drawer = main.findViewById(R.id.rv_drawer);
        // Each row is scrolled into view and the looper idled, because
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        for (int i = 0; i < drawer.getAdapter().getItemCount(); i++) {
            drawer.scrollToPosition(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            if (label(drawer, i).equals(label)) {
                drawer.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        // Reached only when no row's label matches.
        throw new AssertionError("no menu row " + label);
    }

    private static String label(RecyclerView drawer, int position) {
        return ((TextView) drawer.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.drawe_item_label)).getText().toString();
    }

    @Test
    public void theMenuListsHomeTheCategoriesInOrderAndEveryScreen_aTapOpensIt_backReturnsHome() {
        MainActivity main = start();
        RecyclerView drawer = main.findViewById(R.id.rv_drawer);
        assertEquals(10, drawer.getAdapter().getItemCount());
        // Home comes first, then the categories in posi order (ids 2, 1, 4 for posi 1, 3, 10),
        // then the six fixed screens: ten rows in all.
        String[] labels = {"الرئيسية", "اقتصاد", "سياسة", "صحة", "الأبراج", "المفضلة", "الراديو", "يوتيوب", "الإعدادات", "اتصل بنا"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], label(drawer, i));
        }

        drawer.findViewHolderForAdapterPosition(1).itemView.performClick();
        // current_fragment is read right after the click without idling, so the fragment swap is
        // expected to happen at once.
        assertTrue(main.current_fragment instanceof CaegoryNewsFragment);
        assertEquals("اقتصاد", main.getTvToolbarTitle().getText().toString());
        RecyclerView news = main.findViewById(R.id.rv_news);
        waitFor(() -> news.getAdapter() != null && news.getAdapter().getItemCount() > 0);
        // Every loaded row must carry the chosen category's name.
        for (int i = 0; i < news.getAdapter().getItemCount(); i++) {
            assertEquals("اقتصاد", ((TextView) news.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_category)).getText().toString());
        }

        main.onBackPressed();
        // Back from a category returns to the home fragment and its title.
        assertTrue(main.current_fragment instanceof MainFragment);
        assertEquals("الرئيسية", main.getTvToolbarTitle().getText().toString());
    }

    @Test
    public void aPushReceivedWhileOpenOffersItsArticle() throws Exception {
        MainActivity main = start();
        // The true flag marks a push received while the app is open. The payload carries Kind 2
        // and the article ID 12.
        Pushes.receive(true, Pushes.payload("خبر عاجل", new JSONObject().put("Kind", 2).put("ID", "12")));

        // waitFor returns the dialog as soon as one exists. Its message is the push title, and its
        // positive button opens the article.
        AlertDialog dialog = waitFor(() -> (AlertDialog) ShadowDialog.getLatestDialog());
        assertEquals("خبر عاجل", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent opened = waitFor(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(NewsDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("12", opened.getStringExtra("article_id"));
    }

    @Test
    public void aPushReceivedInTheBackgroundIsShownTinted() throws Exception {
        // The false flag marks a push received in the background, so a notification is expected
        // instead of a dialog.
        Pushes.receive(false, Pushes.payload("خبر عاجل", new JSONObject().put("Kind", 2).put("ID", "3")));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = waitFor(() -> shadowOf(manager).getAllNotifications().isEmpty() ? null : shadowOf(manager).getAllNotifications().get(0));
        // The notification's color must equal the app's colorPrimary resource.
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.colorPrimary), shown.color);
    }

    @Test
    public void anOpenedPushOpensItsArticle() throws Exception {
        MainActivity main = start();
        Pushes.open(main, Pushes.payload("خبر عاجل", new JSONObject().put("Kind", 2).put("ID", "7")));

        // The article is started through the application context, so the next started activity is
        // read from the application, not the activity.
        Intent opened = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(NewsDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("7", opened.getStringExtra("article_id"));

        // One with no kind opens its article too.
        Pushes.open(main, Pushes.payload("خبر آخر", new JSONObject().put("ID", "8")));
        opened = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("8", opened.getStringExtra("article_id"));
    }
}
