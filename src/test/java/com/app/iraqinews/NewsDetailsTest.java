/*
 * Drives the article screen under Robolectric against the server field inherited from AppTest.
 * open builds NewsDetailsActivity for an article id and waits for its title, and each test then
 * follows one path out of that screen. The first test checks the loaded text, the kept font size,
 * the visit count on the server, and the related and latest lists. The second builds a favourites
 * list from three articles and edits it from both screens. The third follows the picture into
 * ImageShowActivity and pinches it with touch events made by pinch and fingers.
 */
package com.app.iraqinews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.iraqinews.activities.ImageShowActivity;
import com.app.iraqinews.activities.NewsDetailsActivity;
import com.app.iraqinews.tools.TouchImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NewsDetailsTest extends AppTest {

    /**
     * Starts the article screen with the id under the "article_id" extra and returns once the
     * title has text. The title only fills after the article is loaded, so returning earlier would
     * let a test read empty views.
     */
    private static NewsDetailsActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailsActivity.class).putExtra("article_id", id);
        NewsDetailsActivity article = Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
        TextView title = article.findViewById(R.id.tv_title);
        waitFor(() -> title.length() > 0);
        return article;
    }

    @Test
    public void theArticleShowsItsTextAtTheKeptSize_countsTheVisit_andOpensRelatedAndLatest() {
        // The size is written with commit, which is synchronous, before the screen opens, so 18 is
        // already stored when the screen sets up its WebView.
        RuntimeEnvironment.getApplication().getSharedPreferences("WEBVIEW", 0).edit().putInt("WEBVIEW_FONT_SIZE", 18).commit();
        NewsDetailsActivity article = open("12");

        assertEquals("إعادة تأهيل شارع الرشيد في بغداد", ((TextView) article.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("سياسة", ((TextView) article.findViewById(R.id.tv_category)).getText().toString());
        WebView text = article.findViewById(R.id.webView);
        assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains("نص الخبر الكامل"));
        assertEquals(18, text.getSettings().getDefaultFontSize());
        // Opening the article counts a visit on the server, which adds one per request. Reaching
        // 121, one above the stored count, shows that this single opening counted exactly one
        // visit.
        waitFor(() -> server.visits("12") == 121);

        RecyclerView related = article.findViewById(R.id.rv_related);
        RecyclerView latest = article.findViewById(R.id.rv_latest);
        // Each list gets its adapter only after its own answer arrives, so both are awaited before
        // counting or clicking.
        waitFor(() -> related.getAdapter() != null && latest.getAdapter() != null);
        assertEquals(3, related.getAdapter().getItemCount());
        // getNextStartedActivity takes the intent off the queue, so each check reads the article
        // started by the click just before it: row 1 of related is article 28 and row 0 of latest
        // is article 30.
        related.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("28", shadowOf(article).getNextStartedActivity().getStringExtra("article_id"));
        latest.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("30", shadowOf(article).getNextStartedActivity().getStringExtra("article_id"));
    }

    @Test
    public void twoFavouritesAreListed_deletingOneLeavesTheOther_aSecondTapTakesItOut() {
        // Each article is opened and starred in turn, which leaves 3, 4 and 5 as favourites.
        for (String id : new String[]{"3", "4", "5"}) {
            open(id).findViewById(R.id.btnFav).performClick();
        }
        // Reopening article 5 shows the filled star, so the button reflects the saved state.
        // Tapping it again removes 5 and leaves two favourites, 3 and 4.
        NewsDetailsActivity third = open("5");
        ImageView button = third.findViewById(R.id.btnFav);
        assertEquals(R.drawable.ic_fav_on, shadowOf(button.getDrawable()).getCreatedFromResId());
        button.performClick();
        assertEquals(R.drawable.ic_fav_off, shadowOf(button.getDrawable()).getCreatedFromResId());

        MainActivity main = MainActivityTest.start();
        MainActivityTest.openMenu(main, "المفضلة");
        RecyclerView favourites = main.findViewById(R.id.rv_favourites);
        // Idling the main looper lets the list lay out its rows; without it,
        // findViewHolderForAdapterPosition returns null.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, favourites.getAdapter().getItemCount());
        // The star inside a row removes that favourite straight from the open list, which shrinks
        // from 2 rows to 1.
        favourites.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnFav).performClick();
        assertEquals(1, favourites.getAdapter().getItemCount());

        // Going to the home menu and back fetches the list view again. A count of 1 there shows
        // that the removal was stored and not only dropped from the old adapter.
        MainActivityTest.openMenu(main, "الرئيسية");
        MainActivityTest.openMenu(main, "المفضلة");
        RecyclerView again = main.findViewById(R.id.rv_favourites);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, again.getAdapter().getItemCount());
        again.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row left is article 4, so the row removed at position 0 was article 3.
        assertEquals("4", shadowOf(main).getNextStartedActivity().getStringExtra("article_id"));
    }

    @Test
    public void thePictureOpensFullScreenWithItsTitleAndZooms() {
        NewsDetailsActivity article = open("9");
        // The picture click passes its address under "url". For article 9 this is the base_url
        // setting followed by images/9.png.
        article.findViewById(R.id.image).performClick();
        Intent full = shadowOf(article).getNextStartedActivity();
        assertEquals(article.getString(R.string.base_url) + "images/9.png", full.getStringExtra("url"));

        // The full-screen activity is built from the very intent the article screen started.
        ImageShowActivity picture = Robolectric.buildActivity(ImageShowActivity.class, full).setup().get();
        assertEquals("البنك المركزي يعلن سعر صرف الدينار", ((TextView) picture.findViewById(R.id.tv_title)).getText().toString());
        TouchImageView image = picture.findViewById(R.id.image);
        // A local drawable gives the view a known image to fit. Idling the looper lets layout fit
        // it before the starting scale is read.
        image.setImageResource(R.drawable.ic_home);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        float fitted = scale(image);
        pinch(image);
        // The pinch must raise the scale to more than one and a half times the fitted scale.
        assertTrue(scale(image) > 1.5f * fitted);

        picture.findViewById(R.id.btn_close).performClick();
        assertTrue(picture.isFinishing());
    }

    /**
     * Reads the horizontal scale from the 3x3 image matrix. getValues writes its nine values in
     * row order, with MSCALE_X at index 0.
     */
    private static float scale(ImageView image) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Two fingers moving apart. */
    private static void pinch(TouchImageView image) {
        // Both opening events share time t, as both fingers touch at once. The first finger lands
        // at x 390. The second, whose pointer index 1 is shifted into the action, lands at 410, 20
        // apart.
        long t = SystemClock.uptimeMillis();
        image.onTouchEvent(fingers(t, MotionEvent.ACTION_DOWN, 1, 10));
        image.onTouchEvent(fingers(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 10));
        // Fifteen moves, 20 ms apart, widen the spread by 20 each time. The last move has a spread
        // of 310, placing the fingers at 90 and 710. They are then 620 apart, 31 times the
        // starting gap.
        for (int step = 1; step <= 15; step++) {
            image.onTouchEvent(fingers(t + step * 20, MotionEvent.ACTION_MOVE, 2, 10 + step * 20));
        }
    }

    /** Fingers at the same height, apart from the middle of the view by spread. */
    private static MotionEvent fingers(long time, int action, int count, float spread) {
        // Pointer ids run from 0 to count minus 1. The first finger sits left of x 400 and any
        // other sits right of it, so with a count of 1 only the left finger exists.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 400 + (i == 0 ? -spread : spread);
            coords[i].y = 300;
        }
        // Both down time and event time are set to time. The remaining arguments give zero meta
        // and button state, precision 1, and zero device id, edge flags, source and flags.
        return MotionEvent.obtain(time, time, action, count, ids, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
