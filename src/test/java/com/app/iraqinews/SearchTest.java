/*
 * Tests the search screen under Robolectric against the server from AppTest. search types a word
 * and fires the keyboard's search action. settle reports the end of a drag, so the screen's scroll
 * handling can ask for the next page. One test reaches the screen from the main toolbar and pages
 * through results. The other covers a drag before any search, an empty box and a word with no
 * match.
 */
package com.app.iraqinews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.iraqinews.activities.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class SearchTest extends AppTest {

    private static void search(SearchActivity activity, String keyword) {
        EditText box = activity.findViewById(R.id.edt_search);
        // Calling onEditorAction with IME_ACTION_SEARCH acts as pressing the keyboard's search
        // key.
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The list comes to rest, as after a drag. */
    private static void settle(RecyclerView results) {
        // dispatchOnScrollStateChanged is not public, so it is called by reflection. It reports
        // SCROLL_STATE_IDLE to the list's scroll listeners without a real drag.
        ReflectionHelpers.callInstanceMethod(results, "dispatchOnScrollStateChanged",
                ReflectionHelpers.ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_IDLE));
    }

    @Test
    public void theToolbarButtonOpensSearch_aWordFindsItsArticlesAndPagesOn() {
        MainActivity main = MainActivityTest.start();
        main.findViewById(R.id.btnSearch).performClick();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView results = activity.findViewById(R.id.rvNews);

        search(activity, "بغداد");
        // The adapter is set only after the answer arrives, so its presence is awaited before its
        // count of 4 is checked.
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 4);

        search(activity, "تفاصيل");
        // A new word replaces the earlier results, giving 10, one full page, rather than 14.
        waitFor(() -> results.getAdapter().getItemCount() == 10);
        // Scrolling to the last row and then reporting rest triggers the next page. The count
        // grows from 10 to 20, so pages are appended and not swapped.
        results.scrollToPosition(9);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        settle(results);
        waitFor(() -> results.getAdapter().getItemCount() == 20);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The list stays where it was scrolled.
        assertTrue(((LinearLayoutManager) results.getLayoutManager()).findFirstVisibleItemPosition() > 0);
    }

    @Test
    public void anUnknownWordSaysNoResults_andAnEmptyBoxDoesNothing() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // A drag before any search loads no page.
        settle(activity.findViewById(R.id.rvNews));
        // Waits for the loading-more spinner to be hidden, so nothing from the drag is still
        // running when the box is tested.
        waitFor(() -> activity.findViewById(R.id.pr_loading_more).getVisibility() == View.GONE);
        search(activity, "");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // An empty box shows no toast. This assertNull holds only because no toast appeared
        // earlier in this test.
        assertNull(ShadowToast.getTextOfLatestToast());

        search(activity, "كلمةمجهولة");
        assertEquals("لا توجد نتائج للبحث", waitFor(ShadowToast::getTextOfLatestToast));
        // A search with no match still leaves an adapter on the list, holding no rows.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rvNews)).getAdapter().getItemCount());
    }
}
