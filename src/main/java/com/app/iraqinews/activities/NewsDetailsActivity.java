/*
 * Shows one article fetched by its "article_id" extra, filling the screen from the first item of
 * the response. init_activity starts three requests on io threads, with results delivered on the
 * main thread: the article, a visit count and the latest news. The related news are requested only
 * after the article arrives, because they need its category. The news field stays null until then,
 * and the favourite and image buttons do nothing before it is set. Every subscription goes into
 * one CompositeDisposable, which onDestroy clears so that no callback runs after the screen
 * closes.
 */
package com.app.iraqinews.activities;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.iraqinews.R;
import com.app.iraqinews.adapters.LatestNewsAdapter;
import com.app.iraqinews.adapters.RelatedNewsAdapter;
import com.app.iraqinews.base.BaseActivity;
import com.app.iraqinews.database.DBConnector;
import com.app.iraqinews.database.DBHelper;
import com.app.iraqinews.interfaces.IMove;
import com.app.iraqinews.models.GetNewsResponse;
import com.app.iraqinews.models.LatestNewsResponse;
import com.app.iraqinews.models.News;
import com.app.iraqinews.tools.AppObservable;
import com.app.iraqinews.tools.NetworkClient;
import com.bumptech.glide.Glide;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * One article, loaded by the "article_id" extra: its text at the kept font size, its picture,
 * the related and the latest news, and its place in the favourites.
 */
public class NewsDetailsActivity extends BaseActivity {

    private String articleId;
    /**
     * Null until getNews receives a non-empty list. The buttons check it and showFavourite relies
     * on it.
     */
    private News news;
    private ImageView image, btnFav;
    private TextView tvTitle, tvDate, tvCategory, tvAuthor;
    private WebView webView;
    private ProgressBar prLoading;
    private RecyclerView rvRelated, rvLatest;
    private RelatedNewsAdapter relatedNewsAdapter;
    private LatestNewsAdapter latestNewsAdapter;
    /**
     * Collects the article, visit, related and latest subscriptions so onDestroy can cancel them
     * together.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    @Override
    public void set_layout() {
        setContentView(R.layout.activity_news_details);
    }

    @Override
    public void set_fragment_place() {

    }

    @Override
    public void init_views() {
        image = findViewById(R.id.image);
        btnFav = findViewById(R.id.btnFav);
        tvTitle = findViewById(R.id.tv_title);
        tvDate = findViewById(R.id.tv_date);
        tvCategory = findViewById(R.id.tv_category);
        tvAuthor = findViewById(R.id.tv_author);
        webView = findViewById(R.id.webView);
        prLoading = findViewById(R.id.pr_loading);
        rvRelated = findViewById(R.id.rv_related);
        rvLatest = findViewById(R.id.rv_latest);
    }

    @Override
    public void init_events() {
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the article has loaded is ignored.
                if (news == null) return;
                SQLiteDatabase db = DBConnector.connectIfNeeded(NewsDetailsActivity.this);
                // isNewsInFav returns -1 when the id is absent, so the tap toggles: a kept article
                // is deleted and any other is added.
                if (DBHelper.isNewsInFav(db, news.getId()) != -1) {
                    DBHelper.deleteFromFav(db, news.getId());
                } else {
                    DBHelper.addToFav(db, news);
                }
                // Redraws the icon from the database after the change rather than from a local
                // flag.
                showFavourite();
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first picture is opened full size, with the article title; with no
                // pictures the tap does nothing.
                if (news == null || news.getImages() == null || news.getImages().isEmpty()) return;
                Intent intent = new Intent(NewsDetailsActivity.this, ImageShowActivity.class);
                intent.putExtra("url", news.getImages().get(0));
                intent.putExtra("title", news.getTitle());
                startActivity(intent);
            }
        });
        rvRelated.setLayoutManager(new LinearLayoutManager(this));
        rvLatest.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off on both lists, so their scrolling does not take part in a
        // scrolling parent's nested scroll.
        rvRelated.setNestedScrollingEnabled(false);
        rvLatest.setNestedScrollingEnabled(false);
    }

    @Override
    public void init_activity() {
        articleId = getIntent().getStringExtra("article_id");
        // The font size comes from the "WEBVIEW" preferences, 14 when none was kept, and is set
        // before getNews loads any HTML.
        webView.getSettings().setDefaultFontSize(getSharedPreferences("WEBVIEW", MODE_PRIVATE).getInt("WEBVIEW_FONT_SIZE", 14));
        getNews();
        // The visit is counted once, when the screen opens.
        disposable.add(NetworkClient.getRetrofitApi(getApplicationContext()).increaseArticleVisitsCount(articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new AppObservable<String>(getApplicationContext()) {
                    @Override
                    public void onSuccess(String count) {
                    }
                }));
        // The latest news need nothing from the article, so they are requested alongside it
        // instead of after it.
        getLatestNews();
    }

    /**
     * The request of the first page of a paged script.
     */
    private Map<String, Object> firstPage() {
        // pageIndex 0 asks for the first page. getRelatedNews adds categoryID to this same map;
        // getLatestNews sends it as it is.
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", 0);
        params.put("appKey", "YOUR_APP_KEY");
        return params;
    }

    private void getNews() {
        Map<String, String> params = new HashMap<>();
        params.put("articleID", articleId);
        params.put("appKey", "YOUR_APP_KEY");
        Observable<GetNewsResponse> observable = NetworkClient.getRetrofitApi(getApplicationContext()).getNewsByID(params);
        disposable.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new AppObservable<GetNewsResponse>(getApplicationContext()) {
                    @Override
                    public void onSuccess(GetNewsResponse response) {
                        // The spinner is hidden on any success, even when the response holds no
                        // article.
                        prLoading.setVisibility(View.GONE);
                        // A missing or empty list leaves the screen blank and news null, so the
                        // related request is never made.
                        if (response.getData() == null || response.getData().isEmpty()) return;
                        news = response.getData().get(0);
                        tvTitle.setText(news.getTitle());
                        tvDate.setText(news.getDate());
                        tvCategory.setText(news.getCategory_name());
                        tvAuthor.setText(news.getAuthor());
                        // Concatenating with "" turns a null story into the text "null" instead of
                        // passing null. The base URL is null, and the HTML is loaded as UTF-8.
                        webView.loadDataWithBaseURL(null, "" + news.getShort_story(), "text/html", "utf-8", null);
                        if (news.getImages() != null && !news.getImages().isEmpty()) {
                            Glide.with(NewsDetailsActivity.this).load(news.getImages().get(0)).into(image);
                        }
                        // news is set at this point, so showFavourite can read its id.
                        showFavourite();
                        // Chained here because the related request needs the loaded article's
                        // category id.
                        getRelatedNews();
                    }

                    @Override
                    public void onFailed(int msgId) {
                        // The super call keeps AppObservable's own failure handling; this override
                        // only adds hiding the spinner.
                        super.onFailed(msgId);
                        prLoading.setVisibility(View.GONE);
                    }
                }));
    }

    private void getRelatedNews() {
        Map<String, Object> params = firstPage();
        // Related means the first page of the article's own category.
        params.put("categoryID", news.getCategory_id());
        disposable.add(NetworkClient.getRetrofitApi(getApplicationContext()).getCategoryNews(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new AppObservable<LatestNewsResponse>(getApplicationContext()) {
                    @Override
                    public void onSuccess(LatestNewsResponse response) {
                        // The adapter is kept in a field so the click callback can look up the
                        // tapped item by position.
                        relatedNewsAdapter = new RelatedNewsAdapter(NewsDetailsActivity.this, response.getData().getData(), new IMove() {
                            @Override
                            public void move(int position) {
                                openArticle(relatedNewsAdapter.getNewsAt(position));
                            }
                        });
                        rvRelated.setAdapter(relatedNewsAdapter);
                    }
                }));
    }

    private void getLatestNews() {
        disposable.add(NetworkClient.getRetrofitApi(getApplicationContext()).getLatestNews(firstPage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new AppObservable<LatestNewsResponse>(getApplicationContext()) {
                    @Override
                    public void onSuccess(LatestNewsResponse response) {
                        latestNewsAdapter = new LatestNewsAdapter(NewsDetailsActivity.this, response.getData().getData(), new IMove() {
                            @Override
                            public void move(int position) {
                                openArticle(latestNewsAdapter.getNewsAt(position));
                            }
                        });
                        rvLatest.setAdapter(latestNewsAdapter);
                    }
                }));
    }

    /**
     * Starts this same screen again for the tapped item's id, so related and latest rows open full
     * articles.
     */
    private void openArticle(News item) {
        Intent intent = new Intent(this, NewsDetailsActivity.class);
        intent.putExtra("article_id", item.getId());
        startActivity(intent);
    }

    /**
     * The favourite button's look tells whether the article is in the favourites.
     */
    private void showFavourite() {
        // -1 means the id is absent, so any other result shows the filled icon.
        boolean isFav = DBHelper.isNewsInFav(DBConnector.connectIfNeeded(this), news.getId()) != -1;
        btnFav.setImageResource(isFav ? R.drawable.ic_fav_on : R.drawable.ic_fav_off);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear() cancels the pending requests but leaves the container usable.
        if (disposable != null && !disposable.isDisposed())
            disposable.clear();
    }
}
