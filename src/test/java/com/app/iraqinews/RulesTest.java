package com.app.iraqinews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.app.iraqinews.bannerslider.banners.DrawableBanner;
import com.app.iraqinews.bannerslider.views.BannerSlider;
import com.app.iraqinews.tools.AppObservable;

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
        new AppObservable<String>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(String s) {
            }
        }.onError(new HttpException(Response.error(500, ResponseBody.create(MediaType.get("text/plain"), "down"))));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.request_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loopingSlidesAddTheLastBeforeTheFirstAndTheFirstAfterTheLast() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BannerSlider slider = new BannerSlider(activity, null);
        activity.setContentView(slider);
        slider.setLoopSlides(true);
        slider.setBanners(Arrays.asList(new DrawableBanner(R.drawable.ic_home),
                new DrawableBanner(R.drawable.ic_radio), new DrawableBanner(R.drawable.ic_contact)));
        ViewPager pager = (ViewPager) slider.getChildAt(0);
        assertEquals(5, pager.getAdapter().getCount());
        // The slider shows them right to left: contact, radio, home, with a clone at each end.
        int[] pages = {R.drawable.ic_home, R.drawable.ic_contact, R.drawable.ic_radio, R.drawable.ic_home, R.drawable.ic_contact};
        for (int page = 0; page < pages.length; page++) {
            pager.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
            ImageView slide = (ImageView) HomeTest.currentSlide(pager);
            assertEquals(pages[page], shadowOf(slide.getDrawable()).getCreatedFromResId());
        }
    }
}
