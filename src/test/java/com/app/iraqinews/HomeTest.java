/*
 * Tests the home screen: the newest news split across two lists, a five-page slider that turns by
 * itself and opens an article on tap, and a next page loaded at the bottom of the scroll. It also
 * covers slides and lists kept for offline use, and failed requests retried after a pause. pager
 * digs the ViewPager out as the first child of the BannerSlider. currentSlide finds the page in
 * view by its left edge.
 */
package com.app.iraqinews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.iraqinews.bannerslider.views.BannerSlider;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class HomeTest extends AppTest {

    private static ViewPager pager(MainActivity main) {
        BannerSlider slider = main.findViewById(R.id.mainFragmentSlider);
        return (ViewPager) slider.getChildAt(0);
    }

    @Test
    public void homeShowsTwoListsAndTheSlides_pagesOn_andASlideOpensItsArticle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView second = main.findViewById(R.id.rv_news2);
        RecyclerView first = main.findViewById(R.id.rv_news);
        waitFor(() -> second.getAdapter() != null && first.getAdapter() != null);
        // Page 0 holds the ten newest: six in the second list, from the eighth on in the first.
        assertEquals(6, second.getAdapter().getItemCount());
        assertEquals(3, first.getAdapter().getItemCount());
        assertEquals("الرئيسية", main.getTvToolbarTitle().getText().toString());

        ViewPager pager = pager(main);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        // Moves the paused looper's clock five seconds ahead, which is expected to turn the slider
        // once, from page 0 to page 1.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());

        // The slides go right to left: the second page is the fourth newest slider article.
        View slide = waitFor(() -> currentSlide(pager));
        // The started intent carries the shown article's id under article_id.
        slide.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("20", opened.getStringExtra("article_id"));

        NestedScrollView scroll = main.findViewById(R.id.nestedScrollView);
        scroll.scrollTo(0, scroll.getChildAt(0).getBottom() - scroll.getHeight());
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        // The next page appends ten items to the first list: the 3 it held plus 10 gives 13.
        waitFor(() -> first.getAdapter().getItemCount() == 13);
    }

    /**
     * A page is in view when its left edge, less the pager's horizontal scroll, is zero. The
     * method returns null while no page lines up, which waitFor takes as a reason to keep waiting.
     */
    static View currentSlide(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() - pager.getScrollX() == 0) return child;
        }
        return null;
    }

    @Test
    public void offlineHomeShowsTheSlidesAndListsKeptLastTime() {
        MainActivity online = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> pager(online).getAdapter() != null && pager(online).getAdapter().getCount() == 5);
        waitFor(() -> ((RecyclerView) online.findViewById(R.id.rv_news2)).getAdapter() != null);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        server.stop();
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One idle and no wait: the five slides are expected straight from what the online run
        // stored.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(5, pager(offline).getAdapter().getCount());
        RecyclerView second = offline.findViewById(R.id.rv_news2);
        waitFor(() -> second.getAdapter() != null);
        assertEquals(6, second.getAdapter().getItemCount());
        // The offline lists keep the same split as online: 6 in the second list and 3 in the
        // first.
        assertEquals(3, ((RecyclerView) offline.findViewById(R.id.rv_news)).getAdapter().getItemCount());
    }

    @Test
    public void failedRequestsOfHomeAreTriedAgainAfterAPause() throws Exception {
        // With the server stopped before the screen is built, both home requests fail and each
        // shows one toast.
        server.stop();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The latest news and the slider fail once each.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        // A short real pause plus an idle does not trigger the retry, so the count stays at 2.
        // Only after the looper's clock is moved ten seconds does each request fail again,
        // bringing the toasts to 4.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, ShadowToast.shownToastCount());
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
        waitFor(() -> ShadowToast.shownToastCount() == 4);
    }
}
