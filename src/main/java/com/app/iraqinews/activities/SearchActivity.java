/*
 * Searches news by keyword and shows the results in a vertical list, loading further pages when
 * the list is scrolled to its end. Pressing the keyboard's search action with non-empty text
 * starts at page 0, and reaching the bottom of the list requests the next page. Both paths go
 * through search, which sends the request off the main thread and handles the reply on it. A
 * page-0 reply builds a fresh adapter whose item clicks open the article details screen, while
 * later replies append to that adapter. The field pageIndex, the adapter and the bottom flag are
 * the state shared between the listeners and the reply handlers.
 */
package com.app.iraqinews.activities;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.iraqinews.R;
import com.app.iraqinews.adapters.MainNewsAdapter;
import com.app.iraqinews.base.BaseActivity;
import com.app.iraqinews.interfaces.IMove;
import com.app.iraqinews.models.GetNewsResponse;
import com.app.iraqinews.models.News;
import com.app.iraqinews.tools.AppObservable;
import com.app.iraqinews.tools.NetworkClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchActivity extends BaseActivity {

    private RecyclerView rv_news;
    private EditText edt_search;
    private ProgressBar pr_loading, pr_loading_more;
    private ImageView btnMain;
    /**
     * Holds the requests still in flight; search clears it when a new keyword search starts and
     * onDestroy clears it, so their replies no longer reach the views.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private MainNewsAdapter mainNewsAdapter;
    /**
     * Keeps one stay at the bottom from firing a second next-page request: it is set when a load
     * is triggered and cleared by the next scroll-state change that does not trigger one.
     */
    private boolean mHasReachedBottomOnce = false;
    /**
     * Last page requested for the current keyword: 0 after a search action, then 1, 2 and so on
     * with each bottom reach.
     */
    private int pageIndex = 0;

    @Override
    public void set_layout() {
        setContentView(R.layout.activity_search);
    }

    @Override
    public void set_fragment_place() {

    }

    @Override
    public void init_activity() {
        // getSupportActionBar returns null when the theme has no action bar; the catch turns that
        // NullPointerException into a printed stack trace instead of a crash.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // setStatusBarColor exists only from API 21 and takes effect only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the translucent-status flag cleared.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        // rv_news is assigned in init_views, so this hook relies on init_views having run before
        // it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        rv_news.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rv_news.getContext(), layoutManager.getOrientation());
        rv_news.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public void init_views() {
        rv_news = findViewById(R.id.rvNews);
        edt_search = findViewById(R.id.edt_search);
        pr_loading = findViewById(R.id.pr_loading);
        pr_loading_more = findViewById(R.id.pr_loading_more);
        btnMain = findViewById(R.id.btnMain);
    }

    @Override
    public void init_events() {
        // onScrollStateChanged fires on each change between dragging, settling and idle, not on
        // every scrolled pixel.
        rv_news.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false at the bottom, and also for a list too short to
                // scroll. There is no next page before a first page has been shown.
                if (!recyclerView.canScrollVertically(1) && !mHasReachedBottomOnce && mainNewsAdapter != null) {
                    // Example: the first page is shown and the user flings to the end; the state
                    // change there sets the flag and requests page 1. The next state change, even
                    // at the bottom, takes the else branch and resets it, so at the bottom the
                    // state changes alternate between requesting a page and resetting.
                    mHasReachedBottomOnce = true;
                    pr_loading_more.setVisibility(View.VISIBLE);
                    pageIndex = pageIndex + 1;
                    search(edt_search.getText().toString(), pageIndex);
                } else {
                    mHasReachedBottomOnce = false;
                    pr_loading_more.setVisibility(View.GONE);
                }
            }
        });
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action with at least one character starts a search; other
                // actions and empty text are ignored.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && edt_search.length() > 0) {
                    // a new search starts paging from the first page again
                    pageIndex = 0;
                    search(edt_search.getText().toString(), 0);
                    // Hides the soft keyboard once the request has been sent.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edt_search.getWindowToken(), 0);
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        btnMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whatever activity lies below this one in the back stack.
                SearchActivity.this.finish();
            }
        });

    }

    /**
     * The pageIndex parameter shadows the field. Page 0 shows the full-screen loader, drops the
     * requests still pending and clears the current list first; later pages show the footer loader
     * and append.
     */
    private void search(String keyword, int pageIndex) {
        if (pageIndex == 0) {
            pr_loading.setVisibility(View.VISIBLE);
            // clear disposes every pending request, including next-page loads for the previous
            // keyword, so a late reply cannot append old results. The container stays usable for
            // the add below.
            disposable.clear();
        } else {
            pr_loading_more.setVisibility(View.VISIBLE);
        }
        if (mainNewsAdapter != null && pageIndex == 0) {
            mainNewsAdapter.reset();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageIndex);
        params.put("search", keyword);
        params.put("appKey", "YOUR_APP_KEY");
        // The map sends the page number, the keyword and the app key to the search endpoint.
        Observable<GetNewsResponse> getNewsResponseObservable = NetworkClient.getRetrofitApi(getApplicationContext())
                .search(params);

        // The request runs on the io scheduler and the callbacks run on the main thread, where the
        // views may be touched.
        disposable.add(getNewsResponseObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new AppObservable<GetNewsResponse>(getApplicationContext()) {
                    @Override
                    public void onSuccess(GetNewsResponse getNewsResponse) {
                        ArrayList<News> news = new ArrayList<>();
                        // Copies the reply items into a new list, which the adapter then receives.
                        for (int i = 0; i < getNewsResponse.getData().size(); i++) {
                            news.add(getNewsResponse.getData().get(i));
                        }
                        // The toast shows for any empty page, so an empty next page also shows it.
                        if (news.size() == 0) {
                            Toast.makeText(SearchActivity.this, "لا توجد نتائج للبحث", Toast.LENGTH_SHORT).show();
                        }
                        // Later pages append to the adapter built by a successful page 0, which
                        // keeps the list where the user scrolled it.
                        if (pageIndex == 0) {
                            // pageIndex here is the captured search parameter, not the field, so
                            // each reply is handled by the page it asked for even if the field has
                            // moved on.
                            mainNewsAdapter = new MainNewsAdapter(getApplicationContext(), news, new IMove() {
                                @Override
                                public void move(int position) {
                                    Intent intent = new Intent(getApplicationContext(), NewsDetailsActivity.class);
                                    // The extra is added only when the adapter returns an item for
                                    // the tapped position; otherwise the details screen starts
                                    // without article_id.
                                    if (mainNewsAdapter != null && mainNewsAdapter.getNewsAt(position) != null) {
                                        intent.putExtra("article_id", mainNewsAdapter.getNewsAt(position).getId());
                                    }
                                    startActivity(intent);
                                }
                            }, 0, false, false);
                            rv_news.setAdapter(mainNewsAdapter);
                        } else {
                            mainNewsAdapter.addItems(news);
                        }
                        // Both loaders are hidden whichever page arrived.
                        pr_loading.setVisibility(View.GONE);
                        pr_loading_more.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailed(int msgId) {
                        // After the base handling, both loaders are hidden and a longer error
                        // toast is shown; the adapter is left as it is.
                        super.onFailed(msgId);
                        pr_loading.setVisibility(View.GONE);
                        pr_loading_more.setVisibility(View.GONE);
                        Toast.makeText(SearchActivity.this, "حدث خطأ أثناء محاولة البحث, يرجى المحاولة مرة أخرى", Toast.LENGTH_LONG).show();
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing disposes the outstanding requests so no reply handler runs against a destroyed
        // activity.
        if (disposable != null && !disposable.isDisposed())
            disposable.clear();
    }
}
