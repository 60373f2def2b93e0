/*
 * Tests the category news screen opened from the drawer. It first shows ten items and adds five
 * more when its scroll view reaches the bottom. The first page is kept for offline use. When the
 * screen is closed, it must take its scroll listener off the window.
 */
package com.app.iraqinews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

public class CategoryNewsTest extends AppTest {

    /**
     * Also checks that the toolbar title switches to the category, then returns the opened
     * screen's news list.
     */
    private static RecyclerView openPolitics(MainActivity main) {
        MainActivityTest.openMenu(main, "سياسة");
        assertEquals("سياسة", main.getTvToolbarTitle().getText().toString());
        return main.findViewById(R.id.rv_news);
    }

    @Test
    public void aCategoryPagesOnAtTheBottomAndIsKeptForOffline() {
        RecyclerView news = openPolitics(MainActivityTest.start());
        waitFor(() -> news.getAdapter() != null && news.getAdapter().getItemCount() == 10);
        NestedScrollView scroll = news.getRootView().findViewById(R.id.scrollView);
        // Scrolls so the content's bottom meets the view's bottom. The view tree's scroll-changed
        // callbacks are then dispatched by reflection, since the screen's paging listener sits on
        // that observer.
        scroll.scrollTo(0, scroll.getChildAt(0).getBottom() - scroll.getHeight());
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        waitFor(() -> news.getAdapter().getItemCount() == 15);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        server.stop();
        RecyclerView offline = openPolitics(MainActivityTest.start());
        // The looper is idled once, with no waitFor, so the kept rows must be there after a single
        // pass.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The first page kept for the category, not the last one loaded.
        assertEquals(10, offline.getAdapter().getItemCount());
        TextView category = offline.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_category);
        assertEquals("سياسة", category.getText().toString());
    }

    @Test
    public void aClosedCategoryLeavesNoScrollListenerOnTheWindow() {
        MainActivity main = MainActivityTest.start();
        // Reads the private listener list of the decor view's tree observer. Its size after going
        // back must equal its size before the category was opened, so every listener the screen
        // added is removed.
        Object listeners = ReflectionHelpers.getField(main.getWindow().getDecorView().getViewTreeObserver(), "mOnScrollChangedListeners");
        int before = ReflectionHelpers.callInstanceMethod(listeners, "size");
        openPolitics(main);
        main.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(before, (int) ReflectionHelpers.callInstanceMethod(listeners, "size"));
    }
}
