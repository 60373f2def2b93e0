/*
 * Shows one category's news as a paged list inside a NestedScrollView and loads the next page each
 * time the user scrolls to the very bottom. The category id comes from onReceive, and
 * getCategoryNews fetches the page held in pageIndex. Page 0 installs a new adapter and is cached
 * in SQLite as JSON under that category id, and later pages are appended to the adapter. Without a
 * connection, init_fragment builds the list from that cache. Tapping an item opens
 * NewsDetailsActivity with the item's article id.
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.iraqinews.R;
import com.app.iraqinews.activities.NewsDetailsActivity;
import com.app.iraqinews.adapters.MainNewsAdapter;
import com.app.iraqinews.base.BaseFragment;
import com.app.iraqinews.database.DBConnector;
import com.app.iraqinews.database.DBHelper;
import com.app.iraqinews.interfaces.IMove;
import com.app.iraqinews.interfaces.IReceivable;
import com.app.iraqinews.models.Category;
import com.app.iraqinews.models.LatestNewsResponse;
import com.app.iraqinews.models.News;
import com.app.iraqinews.tools.AppObservable;
import com.app.iraqinews.tools.NetworkClient;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CaegoryNewsFragment extends BaseFragment implements IReceivable {


    private RecyclerView rvNews;
    private MainNewsAdapter mainNewsAdapter;
    private ProgressBar pr_loading, pr_loading_more;
    private CompositeDisposable disposable = new CompositeDisposable();
    private ArrayList<News> news;
    private TextView tv_empty_news;
    private NestedScrollView scrollView;
    //for pagination
    private int pageIndex = 0;
    /**
     * Category id sent to the server and turned into the SQLite key with Integer.valueOf, so it
     * must be a numeric string: the default "-1" becomes key -1.
     */
    private String current_category = "-1";

    private SelectNewsListener selectNewsListener = new SelectNewsListener();
    /**
     * Latch that lets one arrival at the bottom trigger one page load; it is cleared as soon as
     * the scroll position leaves the bottom.
     */
    private boolean mHasReachedBottomOnce = false;
    /**
     * Sits on the window's observer, which outlives this fragment's views, until onDestroyView.
     */
    private ViewTreeObserver.OnScrollChangedListener onScrollChanged;
    Category category;

    private Map<String, Integer> positions = new HashMap<>();
    private String sheet_cat_id = "1";
    private boolean fromNavigationDrawer = false;
    /**
     * Request code passed to startActivityForResult when a news item is opened.
     */
    private int LAUNCH_SECOND_ACTIVITY = 1234;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.category_news_fragment, container, false);
    }

    @Override
    public void init_events() {

        scrollView.getViewTreeObserver()
                .addOnScrollChangedListener(onScrollChanged = new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        // Distance between the last child's bottom and the visible bottom edge:
                        // with a child bottom of 2000, a height of 800 and a scrollY of 1200 it is
                        // 0, meaning the end is reached.
                        int diff = scrollView.getChildAt(scrollView.getChildCount() - 1)
                                .getBottom() - (scrollView.getHeight() +
                                scrollView.getScrollY());
                        // load the next page once the bottom of the scroll view is reached, and
                        // only after the first page is shown
                        if (diff == 0 && !mHasReachedBottomOnce && mainNewsAdapter != null) {
                            // Set before the request starts, so repeated scroll events at the same
                            // bottom position do not ask for more pages.
                            mHasReachedBottomOnce = true;
                            pageIndex++;
                            getCategoryNews(current_category);
                        } else if (diff != 0) {
                            mHasReachedBottomOnce = false;
                        }
                    }
                });

        // With nested scrolling off, the outer NestedScrollView does all the scrolling, so its
        // bottom is the end of the list that the listener above checks.
        rvNews.setNestedScrollingEnabled(false);

    }

    /**
     * Reads the page number from the pageIndex field rather than from a parameter, so callers set
     * pageIndex first: init_fragment sets it to 0 and the scroll listener increments it.
     */
    private void getCategoryNews(final String category_id) {


        // Page 0 shows the main spinner and later pages show the lower one. Both are hidden when
        // the request ends, whether it succeeded or failed.
        if (pageIndex == 0)
            pr_loading.setVisibility(View.VISIBLE);
        else
            pr_loading_more.setVisibility(View.VISIBLE);
        // Only a new first page resets the current adapter, and the page 0 response then replaces
        // the adapter entirely.
        if (this.mainNewsAdapter != null) {
            if (pageIndex == 0)
                mainNewsAdapter.reset();
        }


        // Request parameters: the page number, the category id and the app key.
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        map.put("categoryID", category_id);
        map.put("appKey", "YOUR_APP_KEY");

        Observable<LatestNewsResponse> observable = NetworkClient.getRetrofitApi(base).getCategoryNews(map);

        // The request runs on the io scheduler and its callbacks run on the main thread so they
        // can touch views; it is added to the disposable so onDestroy can cancel it.
        disposable.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new AppObservable<LatestNewsResponse>(base) {

                    @Override
                    public void onSuccess(LatestNewsResponse o) {
                        // Copies only non-null items, so a page of [a, null, b] becomes [a, b].
                        ArrayList<News> newsfromjson = new ArrayList<>();
                        for (int i = 0; i < o.getData().getData().size(); i++) {
                            if (o.getData().getData().get(i) != null)
                                newsfromjson.add(o.getData().getData().get(i));
                        }
                        SQLiteDatabase db = DBConnector.connectIfNeeded(base);

                        Log.d("DataBase", "add news");
                        // The first page is stored as JSON under its category id. The offline
                        // branch of init_fragment parses it back as a LatestNewsResponse.
                        if (pageIndex == 0)
                            DBHelper.addNews(db, new Gson().toJson(o, LatestNewsResponse.class), Integer.valueOf(category_id));
                        // Later pages call addItems on the adapter that page 0 or the offline
                        // branch created earlier.
                        if (pageIndex == 0) {
                            mainNewsAdapter = new MainNewsAdapter(base, newsfromjson, selectNewsListener, 0, false, false);
                            rvNews.setAdapter(mainNewsAdapter);
                        } else {
                            mainNewsAdapter.addItems(newsfromjson);
                        }


                        pr_loading.setVisibility(View.GONE);
                        pr_loading_more.setVisibility(View.GONE);

                    }

                    @Override
                    public void onFailed(int code) {
                        super.onFailed(code);
                        pr_loading.setVisibility(View.GONE);
                        pr_loading_more.setVisibility(View.GONE);
                    }

                }));

    }

    @Override
    public void init_fragment(Bundle savedInstanceState) {

        // MULTIPLY tints both spinner drawables red.
        pr_loading.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        pr_loading_more.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);


        LinearLayoutManager mgr = new LinearLayoutManager(base, RecyclerView.VERTICAL, false);
        rvNews.setLayoutManager(mgr);
        rvNews.setNestedScrollingEnabled(false);
        // Starting from page 0 means the first online response is the one that gets cached and
        // that installs a fresh adapter.
        pageIndex = 0;
        if (NetworkClient.isConnectedToInternet(base)) {
            getCategoryNews(current_category);

        } else {
            // offline: show the cached news of this category
            SQLiteDatabase db = DBConnector.connectIfNeeded(base);
            String dbNewsString = DBHelper.getNews(db, Integer.valueOf(current_category));

            ArrayList<News> newsfromjson = new ArrayList<>();
            // When the parse returns null, the toast is shown and the adapter below is built with
            // an empty list.
            LatestNewsResponse lastResponse = new Gson().fromJson(dbNewsString, LatestNewsResponse.class);
            if (lastResponse == null) {


                Toast.makeText(base, "لا يوجد اتصال بالانترنت", Toast.LENGTH_SHORT).show();
            } else {
                for (int i = 0; i < lastResponse.getData().getData().size(); i++) {
                    newsfromjson.add(lastResponse.getData().getData().get(i));
                }
            }


            // An adapter is installed even when the list is empty, which also makes the scroll
            // listener's adapter check pass.
            mainNewsAdapter = new MainNewsAdapter(base, newsfromjson, selectNewsListener, 0, false, false);
            rvNews.setAdapter(mainNewsAdapter);

        }

    }

    @Override
    public void init_views() {
        super.init_views();
        // Views are looked up on the host activity `base`, not on the view inflated by this
        // fragment.
        rvNews = base.findViewById(R.id.rv_news);
        pr_loading = base.findViewById(R.id.pr_loading);
        pr_loading_more = base.findViewById(R.id.pr_loading_more);
        tv_empty_news = base.findViewById(R.id.tv_empty_news);
        scrollView = base.findViewById(R.id.scrollView);
    }


    /**
     * The adapter reports a tapped position here, and a detail screen opens only when that
     * position maps to a non-null item.
     */
    class SelectNewsListener implements IMove {

        @Override
        public void move(int position) {

            Intent i = new Intent(base, NewsDetailsActivity.class);
            if (mainNewsAdapter != null) {

                News news = mainNewsAdapter.getNewsAt(position);
                if (news != null) {
                    i.putExtra("article_id", mainNewsAdapter.getNewsAt(position).getId());
                    startActivityForResult(i, LAUNCH_SECOND_ACTIVITY);
                }
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        scrollView.getViewTreeObserver().removeOnScrollChangedListener(onScrollChanged);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear cancels pending requests, and the container can still take new ones afterwards.
        if (disposable != null && !disposable.isDisposed())
            disposable.clear();
    }

    @Override
    public void onReceive(Bundle object) {

    }

    /**
     * A null object leaves the current category unchanged; any other type fails the cast with a
     * ClassCastException.
     */
    @Override
    public void onReceive(Object object) {

        if (object != null) {
            category = (Category) object;
            current_category = category.getId();
        }

    }


}
