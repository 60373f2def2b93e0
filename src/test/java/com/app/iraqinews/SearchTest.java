package com.app.iraqinews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.app.iraqinews.activities.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class SearchTest extends AppTest {

    private static void search(SearchActivity activity, String keyword) {
        EditText box = activity.findViewById(R.id.edt_search);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void theToolbarButtonOpensSearch_aWordFindsItsArticlesAndPagesOn() {
        MainActivity main = MainActivityTest.start();
        main.findViewById(R.id.btnSearch).performClick();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView results = activity.findViewById(R.id.rvNews);

        search(activity, "بغداد");
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 4);

        search(activity, "تفاصيل");
        waitFor(() -> results.getAdapter().getItemCount() == 10);
        results.scrollToPosition(9);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ReflectionHelpers.callInstanceMethod(results, "dispatchOnScrollStateChanged",
                ReflectionHelpers.ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_IDLE));
        waitFor(() -> results.getAdapter().getItemCount() == 20);
    }

    @Test
    public void anUnknownWordSaysNoResults_andAnEmptyBoxDoesNothing() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(activity, "");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        search(activity, "كلمةمجهولة");
        assertEquals("لا توجد نتائج للبحث", waitFor(ShadowToast::getTextOfLatestToast));
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rvNews)).getAdapter().getItemCount());
    }
}
