/*
 * Checks three rules of the app's own classes under Robolectric, without extending AppTest and so
 * without its server. An AppObservable shows request_failed for an HTTP error. A looping
 * BannerSlider adds a clone page at each end. The news adapters clear one article's red title and
 * play icon when the same row is rebound to another article.
 */
package com.app.iraqinews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.iraqinews.adapters.LatestNewsAdapter;
import com.app.iraqinews.adapters.MainNewsAdapter;
import com.app.iraqinews.adapters.MainNewsAdapter2;

import com.app.iraqinews.bannerslider.banners.DrawableBanner;
import com.app.iraqinews.bannerslider.views.BannerSlider;
import com.app.iraqinews.models.News;
import com.app.iraqinews.tools.AppObservable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void aFailureThatIsNotTheConnectionSaysSo() {
        // onSuccess is left empty because only onError is exercised, and onError is called
        // directly with no request made.
        new AppObservable<String>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(String s) {
            }
        }.onError(new HttpException(Response.error(500, ResponseBody.create(MediaType.get("text/plain"), "down"))));
        // A 500 answer is an HTTP error rather than a lost connection, so the toast must be
        // request_failed and not the no_connection text.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.request_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loopingSlidesAddTheLastBeforeTheFirstAndTheFirstAfterTheLast() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The slider is made in code with no attributes and set as the content view, so it is
        // attached and laid out as it would be on a screen.
        BannerSlider slider = new BannerSlider(activity, null);
        activity.setContentView(slider);
        slider.setLoopSlides(true);
        slider.setBanners(Arrays.asList(new DrawableBanner(R.drawable.ic_home),
                new DrawableBanner(R.drawable.ic_radio), new DrawableBanner(R.drawable.ic_contact)));
        // The ViewPager is the slider's first child. With looping on, 3 banners give 5 pages: the
        // 3 banners plus one clone at each end.
        ViewPager pager = (ViewPager) slider.getChildAt(0);
        assertEquals(5, pager.getAdapter().getCount());
        // The slider shows them right to left: contact, radio, home, with a clone at each end.
        int[] pages = {R.drawable.ic_home, R.drawable.ic_contact, R.drawable.ic_radio, R.drawable.ic_home, R.drawable.ic_contact};
        for (int page = 0; page < pages.length; page++) {
            // Jumping without a smooth scroll and then idling the looper makes the pager build the
            // page before its image is read.
            pager.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
            ImageView slide = (ImageView) HomeTest.currentSlide(pager);
            assertEquals(pages[page], shadowOf(slide.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void aReusedRowLosesTheRedTitleAndThePlayIconOfTheRowBefore() {
        Context context = RuntimeEnvironment.getApplication();
        // Article 1 has fixedapps "1" and faplay 1, and article 2 has "0" and 0. The row should
        // drop whatever article 1 showed once it is bound to article 2.
        ArrayList<News> news = new Gson().fromJson("[{\"id\":\"1\",\"title\":\"عاجل\",\"fixedapps\":\"1\",\"faplay\":1},"
                + "{\"id\":\"2\",\"title\":\"خبر\",\"fixedapps\":\"0\",\"faplay\":0}]", new TypeToken<ArrayList<News>>() {
        }.getType());
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        RecyclerView.Adapter[] adapters = {new MainNewsAdapter(context, news, null, 0, false, false),
                new MainNewsAdapter2(context, news, null), new LatestNewsAdapter(context, news, null)};
        // Each adapter binds one holder to article 1 and then to article 2, as happens to a
        // recycled row. After the second bind, the title colour must be back to colorText.
        for (RecyclerView.Adapter adapter : adapters) {
            // View type 0 is used for every adapter.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, 0);
            adapter.bindViewHolder(row, 1);
            assertEquals(context.getColor(R.color.colorText), ((TextView) row.itemView.findViewById(R.id.tv_title)).getCurrentTextColor());
            // The play icon is checked only for adapters that are MainNewsAdapter instances, and
            // it must be GONE for article 2.
            if (adapter instanceof MainNewsAdapter) {
                assertEquals(View.GONE, row.itemView.findViewById(R.id.imgPlayIcon).getVisibility());
            }
        }
    }
}
