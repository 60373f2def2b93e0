/*
 * Runs the home screen: a banner slider on top and two news lists below it, fed by Retrofit
 * requests run through RxJava and cached in SQLite so the last first pages can be shown offline.
 * init_views looks up the views that init_fragment and init_events then use, so it has to run
 * before them. init_fragment loads page 0 of the latest news and the slider, and init_events adds
 * paging on scroll and banner clicks. current_category and pageIndex pick the next request: "-1"
 * means the latest feed, and a category id from onReceive switches rvNews to that feed and hides
 * rv_news2. Every request and retry timer goes into one CompositeDisposable, which onDestroy
 * clears.
 */
package com.app.iraqinews.fragments;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.iraqinews.R;
import com.app.iraqinews.activities.NewsDetailsActivity;
import com.app.iraqinews.adapters.BottomSheetAdapter;
import com.app.iraqinews.adapters.MainNewsAdapter;
import com.app.iraqinews.adapters.MainNewsAdapter2;
import com.app.iraqinews.bannerslider.banners.Banner;
import com.app.iraqinews.bannerslider.banners.RemoteBanner;
import com.app.iraqinews.bannerslider.events.OnBannerClickListener;
import com.app.iraqinews.bannerslider.views.BannerSlider;
import com.app.iraqinews.base.BaseFragment;
import com.app.iraqinews.database.DBConnector;
import com.app.iraqinews.database.DBHelper;
import com.app.iraqinews.interfaces.IMove;
import com.app.iraqinews.interfaces.IReceivable;
import com.app.iraqinews.models.LatestNewsResponse;
import com.app.iraqinews.models.News;
import com.app.iraqinews.models.SliderNews;
import com.app.iraqinews.tools.AppObservable;
import com.app.iraqinews.tools.NetworkClient;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MainFragment extends BaseFragment implements IReceivable {
    private RecyclerView rvNews;
    private RecyclerView rv_news2;
    private BannerSlider mainSlider;
    private BottomSheetBehavior behavior;
    private TextView btnHideSheet;
    private CompositeDisposable disposable = new CompositeDisposable();
    private MainNewsAdapter mainNewsAdapter;
    private MainNewsAdapter2 mainNewsAdapter2;
    /**
     * Page of the current feed last requested; it goes back to 0 whenever a feed starts over, and
     * the scroll listener raises it by one for each extra page.
     */
    private int pageIndex = 0;
    /**
     * Either "-1" for the latest feed or a category id as text, which is turned back into an int
     * as the cache key with Integer.valueOf.
     */
    private String current_category = "-1";
    private SelectNewsListener selectNewsListener = new SelectNewsListener();
    private SelectNewsListener2 selectNewsListener2 = new SelectNewsListener2();
    private ProgressBar pr_loading, pr_loading_more;
    private boolean mHasReachedBottomOnce = false;
    private ArrayList<Banner> banners;
    private TextView tv_empty_news;
    private Map<String, Integer> positions = new HashMap<>();
    private LinearLayout sliderLayout;
    private String sheet_cat_id = "1";
    private boolean fromNavigationDrawer = false;
    private BottomSheetAdapter sheetAdapter;
    private NestedScrollView nestedScrollView;
    private ArrayList<News> news;
    private ScrollView scrollView;
    /**
     * Request code given to startActivityForResult for every article screen opened from here.
     */
    private int LAUNCH_SECOND_ACTIVITY = 1234;
    /**
     * How long a failed request of the home screen waits before it is tried again.
     */
    private static final int RETRY_SECONDS = 10;
    /**
     * Sits on the window's observer, which outlives this fragment's views, until onDestroyView.
     */
    private ViewTreeObserver.OnScrollChangedListener onScrollChanged;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        base.getTvToolbarTitle().setText(base.getResources().getString(R.string.main));
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    /**
     * Makes one RemoteBanner per item that has at least one image, using its first image, and
     * skips the others. For example, with 4 items where the second has no images, there are 3
     * banners, and banner 1 is item 2. The slider then changes every 5000 ms and does not wrap at
     * the end.
     */
    private void setSlider(ArrayList<News> slider_news) {
        Log.d("slider", "inside set slider " + slider_news.size());
        banners = new ArrayList<>();
        for (int i = 0; i < slider_news.size(); i++) {
            if (slider_news.get(i).getImages().size() > 0) {
                banners.add(new RemoteBanner(slider_news.get(i).getImages().get(0), slider_news.get(i), 1));
            }
        }
        mainSlider.setBanners(banners);
        mainSlider.setInterval(5000);
        mainSlider.setLoopSlides(false);
    }

    // loads the next page of the list once the scroll view reaches its bottom
    @Override
    public void init_events() {
        nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(onScrollChanged = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The last child is the scrolled content, so diff is the distance left to its end.
                // For example, bottom 2400, height 800 and scrollY 1600 give 0, which means the
                // bottom.
                View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);
                int diff = (view.getBottom() - (nestedScrollView.getHeight() + nestedScrollView.getScrollY()));
                // The flag keeps a burst of scroll events at the bottom from loading several
                // pages; only an event away from the bottom clears it. There is no next page
                // before this view shows a first page.
                if (diff == 0 && !mHasReachedBottomOnce && rvNews.getAdapter() != null) {
                    mHasReachedBottomOnce = true;
                    // The next page comes from the feed the list shows: the latest news, or the
                    // current category.
                    pageIndex += 1;
                    if (current_category.equals("-1"))
                        getLatestNews(pageIndex);
                    else
                        getCategoryNews(current_category, pageIndex);
                } else if (diff != 0) {
                    mHasReachedBottomOnce = false;
                }
            }
        });


        mainSlider.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void onClick(int position) {
                try {
                    Intent i = new Intent(base, NewsDetailsActivity.class);
                    // The slider position is mapped to the opposite end of banners. With 3
                    // banners, pos is 2, so position 0 opens banners[2], position 1 opens
                    // banners[1] and position 2 opens banners[0].
                    int pos = banners.size() - 1;
                    int newPosition = Math.abs(position - pos);
                    Banner banner = banners.get(newPosition);
                    News n = banner.getNews();
                    i.putExtra("article_id", n.getId());
                    startActivityForResult(i, LAUNCH_SECOND_ACTIVITY);
                } catch (Exception e) {
                    // Any exception from the lookup or the launch is printed, and the tap does
                    // nothing else.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the spinner, asks for one page of a category and, when it arrives, either replaces
     * rvNews with it (page 0) or adds it to the end of the list. Only page 0 is written to the
     * cache, under the category id.
     */
    private void getCategoryNews(String category_id, int pageIndex) {
        pr_loading.setVisibility(View.VISIBLE);
        // A new category starts from an empty list before its first page arrives.
        if (mainNewsAdapter != null && pageIndex == 0) {
            mainNewsAdapter.reset();
        }
        Map<String, Object> map = new HashMap<>();

        map.put("pageIndex", pageIndex);
        map.put("categoryID", category_id);
        map.put("appKey", "YOUR_APP_KEY");
        Observable<LatestNewsResponse> observable = NetworkClient.getRetrofitApi(base).getCategoryNews(map);
        // The request runs on the io scheduler and its callbacks run on the main thread, where the
        // views can be changed.
        disposable.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new AppObservable<LatestNewsResponse>(base) {
            @Override
            public void onSuccess(LatestNewsResponse response) {
                ArrayList<News> news = new ArrayList<>();

                for (int i = 0; i < response.getData().getData().size(); i++) {
                    // Null entries in the response are left out, so the list never holds a null
                    // item.
                    if (response.getData().getData().get(i) != null) {
                        news.add(response.getData().getData().get(i));
                    }
                }
                if (fromNavigationDrawer)
                    fromNavigationDrawer = false;


                //Saving news from server to db

                SQLiteDatabase db = DBConnector.connectIfNeeded(base);
                Log.d("DataBase", "add news");
                // Only the first page is kept, as the offline branch of onReceive shows it.
                if (pageIndex == 0)
                    DBHelper.addNews(db, (new Gson()).toJson(response, LatestNewsResponse.class), Integer.valueOf(category_id));


                // This checks the parameter, the page this request asked for, so page 0 always
                // replaces the list.
                if (pageIndex == 0) {
                    mainNewsAdapter = new MainNewsAdapter(base, news, selectNewsListener,0, true,false);
                    rvNews.setAdapter(mainNewsAdapter);

                } else {
                    // The scroll listener asks for a later page only once rvNews has an adapter,
                    // and the only adapter rvNews is ever given is mainNewsAdapter, so it exists
                    // here.
                    mainNewsAdapter.addItems(news);
                }

                pr_loading.setVisibility(View.GONE);
                pr_loading_more.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(int code) {
                super.onFailed(code);
                // Only the main spinner is hidden, and the list keeps whatever it showed before.
                pr_loading.setVisibility(View.GONE);
            }
        }));
    }

    @Override
    public void init_fragment(Bundle savedInstanceState) {
        rv_news2.setVisibility(View.VISIBLE);
        // MULTIPLY with red tints both spinners' indeterminate drawables.
        pr_loading.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        pr_loading_more.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        pr_loading_more.setVisibility(View.GONE);
        LinearLayoutManager manager = new LinearLayoutManager(base, RecyclerView.VERTICAL, false);
        LinearLayoutManager manager2 = new LinearLayoutManager(base, RecyclerView.VERTICAL, false);


        rvNews.setLayoutManager(manager);
        rv_news2.setLayoutManager(manager2);
        // With nested scrolling off, the lists move with nestedScrollView instead of scrolling on
        // their own, so the bottom check in the scroll listener sees the whole content.
        rvNews.setNestedScrollingEnabled(false);
        rv_news2.setNestedScrollingEnabled(false);
        pageIndex = 0;
        current_category = "-1";
        // Latest news is requested whether or not there is a connection; when it fails, the lists
        // show the page kept in the database. The slider reads its cache straight away offline.
        getLatestNews(pageIndex);
        if (NetworkClient.isConnectedToInternet(base)) {
            Log.d("slider", "getSliderNews");
            getSliderNews();

        } else {
            ArrayList<News> slider_news = new ArrayList<>();
            SQLiteDatabase db = DBConnector.connectIfNeeded(base);
            // A null result means no slider is cached, and then the slider gets an empty list.
            LatestNewsResponse latestNewsResponse = (new Gson()).fromJson(DBHelper.getSliderNews(db), LatestNewsResponse.class);
            if (latestNewsResponse != null) {
                for (int i = 0; i < latestNewsResponse.getData().getData().size(); i++) {
                    slider_news.add(latestNewsResponse.getData().getData().get(i));
                }
            }
            setSlider(slider_news);
        }
    }

    /**
     * Fetches the slider items, shows them and saves them to the slider table. On failure it tries
     * again every RETRY_SECONDS for as long as the disposable is not cleared.
     */
    private void getSliderNews() {
        Map<String, String> map = new HashMap<>();
        map.put("appKey", "YOUR_APP_KEY");
        if (news != null) {
            news.clear();
        }
        Observable<SliderNews> observable = NetworkClient.getRetrofitApi(base).getSliderNews(map);
        disposable.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new AppObservable<SliderNews>(base) {
            @Override
            public void onSuccess(SliderNews sliderNews) {
                ArrayList<News> news = new ArrayList<>();
                for (int i = 0; i < sliderNews.getData().size(); i++) {
                    news.add(sliderNews.getData().get(i));
                }
                setSlider(news);

                SQLiteDatabase db = DBConnector.connectIfNeeded(base);
                Log.d("DataBase", "add news");
                // Kept in the shape that the offline branch reads back, a LatestNewsResponse,
                // whose data wraps the list.
                JsonObject kept = new JsonObject();
                kept.add("data", new Gson().toJsonTree(sliderNews));
                // When a slider record already exists, it is updated instead of adding another
                // one.
                if (DBHelper.getRecordCount(db, DBHelper.TABLE_SLIDER_DB) > 0)
                    DBHelper.updateSliderNews(db, kept.toString());
                else
                    DBHelper.addSliderNews(db, kept.toString());
            }

            @Override
            public void onFailed(int code) {
                super.onFailed(code);
                // Tried again after a pause; clear() in onDestroy cancels the wait.
                disposable.add(Observable.timer(RETRY_SECONDS, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .subscribe(t -> getSliderNews()));
            }
        }));
    }

    @Override
    public void init_views() {
        super.init_views();
        mainSlider = base.findViewById(R.id.mainFragmentSlider);
        sliderLayout = base.findViewById(R.id.sliderLayout);
        rvNews = base.findViewById(R.id.rv_news);
        rv_news2 = base.findViewById(R.id.rv_news2);
        pr_loading = base.findViewById(R.id.pr_loading);
        pr_loading_more = base.findViewById(R.id.pr_loading_more);
        tv_empty_news = base.findViewById(R.id.tv_empty_news);
        nestedScrollView = base.findViewById(R.id.nestedScrollView);
    }

    /**
     * Requests one page of the latest feed and shows a spinner only for page 0. Page 0 fills both
     * lists, and later pages are added to the end of rvNews.
     */
    private void getLatestNews(int pageIndex) {
        if (pageIndex == 0) {
            pr_loading.setVisibility(View.VISIBLE);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        map.put("appKey", "YOUR_APP_KEY");
        Observable<LatestNewsResponse> observable = NetworkClient.getRetrofitApi(base).getLatestNews(map);
        disposable.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new AppObservable<LatestNewsResponse>(base) {
            @Override
            public void onSuccess(LatestNewsResponse latestNewsResponse) {
                ArrayList<News> news = new ArrayList<>();
                for (int i = 0; i < latestNewsResponse.getData().getData().size(); i++) {
                    news.add(latestNewsResponse.getData().getData().get(i));
                }
                //Saving news from server to db

                SQLiteDatabase db = DBConnector.connectIfNeeded(base);
                Log.d("DataBase", "add news");
                // The first page of latest news is cached under id -1, the same value
                // current_category starts with.
                if (pageIndex == 0)
                    DBHelper.addNews(db, (new Gson()).toJson(latestNewsResponse, LatestNewsResponse.class), -1);
                ArrayList<News> news1 = new ArrayList<>();
                // This is the method parameter captured by the callback, as in getCategoryNews.
                if (pageIndex == 0) {
                    // Only items from index 7 on go to rvNews, while rv_news2 gets the whole page.
                    // With 10 items, rvNews shows items 7 to 9; with 7 or fewer, rvNews starts
                    // empty.
                    if (news.size() > 6) {
                        for (int i = 7; i < news.size(); i++) {
                            news1.add(news.get(i));
                        }

                    }
                    mainNewsAdapter = new MainNewsAdapter(base, news1, selectNewsListener, 0, true,false);
                    mainNewsAdapter2 = new MainNewsAdapter2(base, news, selectNewsListener2);
                    rvNews.setAdapter(mainNewsAdapter);
                    rv_news2.setAdapter(mainNewsAdapter2);
                } else {
                    // Only the later pages are added here, never items 0 to 6 again.
                    if (mainNewsAdapter != null)
                        mainNewsAdapter.addItems(news);
                }
                pr_loading.setVisibility(View.GONE);
                pr_loading_more.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(int code) {
                super.onFailed(code);
                // While the lists are empty, they show the first page kept last time.
                if (pageIndex == 0 && rv_news2.getAdapter() == null) {
                    LatestNewsResponse kept = (new Gson()).fromJson(DBHelper.getNews(DBConnector.connectIfNeeded(base), -1), LatestNewsResponse.class);
                    if (kept != null)
                        onSuccess(kept);
                }
                // Retries the same page after a pause; clear() in onDestroy cancels the wait.
                disposable.add(Observable.timer(RETRY_SECONDS, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .subscribe(t -> getLatestNews(pageIndex)));

            }
        }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the addOnScrollChangedListener in init_events.
        nestedScrollView.getViewTreeObserver().removeOnScrollChangedListener(onScrollChanged);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null && !disposable.isDisposed()) {
            // clear disposes every request and timer it holds, and unlike dispose it leaves the
            // container able to take new ones.
            disposable.clear();
        }
    }

    @Override
    public void onReceive(Bundle b) {
    }

    /**
     * item has to be an Integer category id; anything else fails the cast. When online, page 0 of
     * that category is requested. When offline, the cached first page is shown, or an empty list
     * with a message if there is none, so the previous feed is replaced either way.
     */
    @Override
    public void onReceive(Object item) {
        if (item != null) {
            current_category = String.valueOf((Integer) item);
            if (NetworkClient.isConnectedToInternet(base)) {
                rv_news2.setVisibility(View.GONE);
                fromNavigationDrawer = true;
                pageIndex = 0;
                getCategoryNews(current_category, pageIndex);
            } else {
                rv_news2.setVisibility(View.GONE);
                ArrayList<News> news = new ArrayList<>();
                SQLiteDatabase db = DBConnector.connectIfNeeded(base);
                // Same key that getCategoryNews uses when it saves page 0.
                String latest_news = DBHelper.getNews(db, Integer.valueOf(current_category));
                LatestNewsResponse latestNewsResponse = (new Gson()).fromJson(latest_news, LatestNewsResponse.class);
                if(latestNewsResponse == null)
                {
                    //there is no data in data base and no internet connection
                    Toast.makeText(base, "لا يوجد اتصال بالانترنت", Toast.LENGTH_SHORT).show();
                }
                else {
                    for (int i = 0; i < latestNewsResponse.getData().getData().size(); i++) {
                        news.add(latestNewsResponse.getData().getData().get(i));
                    }
                }
                mainNewsAdapter = new MainNewsAdapter(base, news, selectNewsListener, 0, true,false);
                rvNews.setAdapter(mainNewsAdapter);
            }


        }
    }

    /**
     * Opens the article at the tapped position of rvNews by its id, and does nothing if there is
     * no adapter or no item there.
     */
    class SelectNewsListener implements IMove {

        @Override
        public void move(int index) {
            Intent i = new Intent(base, NewsDetailsActivity.class);
            if (mainNewsAdapter != null && mainNewsAdapter.getNewsAt(index) != null) {
                News n = mainNewsAdapter.getNewsAt(index);
                i.putExtra("article_id",n.getId());
                startActivityForResult(i, LAUNCH_SECOND_ACTIVITY);
            }
        }
    }

    /**
     * Does the same for rv_news2, reading from mainNewsAdapter2.
     */
    class SelectNewsListener2 implements IMove {

        @Override
        public void move(int i) {
            Intent intent = new Intent(base, NewsDetailsActivity.class);
            if (mainNewsAdapter2 != null && mainNewsAdapter2.getNewsAt(i) != null) {
                News n = mainNewsAdapter2.getNewsAt(i);
                intent.putExtra("article_id",n.getId());
                startActivityForResult(intent, LAUNCH_SECOND_ACTIVITY);
            }
        }
    }
}
