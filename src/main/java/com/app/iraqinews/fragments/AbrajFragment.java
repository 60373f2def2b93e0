/*
 * Lists the horoscope signs, from the server when online and otherwise from the copy kept in the
 * database. A successful fetch stores the whole response as JSON through DBHelper.addAbraj before
 * showing it. The offline path parses that same JSON back, so both paths end in show with the same
 * list. The BaseFragment hooks find the list, give it a layout manager and start the load. The
 * request's subscription is cleared in onDestroy.
 */
package com.app.iraqinews.fragments;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.iraqinews.R;
import com.app.iraqinews.activities.AbrajDetailActivity;
import com.app.iraqinews.adapters.AbrajAdapter;
import com.app.iraqinews.base.BaseFragment;
import com.app.iraqinews.database.DBConnector;
import com.app.iraqinews.database.DBHelper;
import com.app.iraqinews.interfaces.IMove;
import com.app.iraqinews.models.Abraj;
import com.app.iraqinews.models.GetAbrajResponse;
import com.app.iraqinews.tools.AppObservable;
import com.app.iraqinews.tools.NetworkClient;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The horoscopes: the server's category of their own, kept in the database for offline use; a
 * tap opens the sign's page.
 */
public class AbrajFragment extends BaseFragment {

    /**
     * The category under which the server keeps the horoscopes.
     */
    public static final String ABRAJ_CATEGORY_ID = "8";

    private RecyclerView rvAbraj;
    private AbrajAdapter abrajAdapter;
    /**
     * Holds the server request so onDestroy can cancel it after the fragment is gone.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_abraj, container, false);
    }

    @Override
    public void init_views() {
        super.init_views();
        rvAbraj = base.findViewById(R.id.rv_abraj);
    }

    @Override
    public void init_events() {
        rvAbraj.setLayoutManager(new LinearLayoutManager(base));
    }

    @Override
    public void init_fragment(Bundle savedInstanceState) {
        // Connectivity alone picks the source. When online, the kept copy is not read, even if the
        // request later fails.
        if (NetworkClient.isConnectedToInternet(base)) {
            getAbraj();
        } else {
            // The kept JSON is parsed back into the same response type that getAbraj stored. When
            // the parse yields null, nothing is shown.
            GetAbrajResponse kept = new Gson().fromJson(DBHelper.getAbraj(DBConnector.connectIfNeeded(base)), GetAbrajResponse.class);
            if (kept != null) show(kept.getData().getData());
        }
    }

    private void getAbraj() {
        Map<String, String> map = new HashMap<>();
        // The values are strings here, unlike the Object maps in NewsDetailsActivity: page 0 of
        // category ABRAJ_CATEGORY_ID.
        map.put("pageIndex", "0");
        map.put("categoryID", ABRAJ_CATEGORY_ID);
        map.put("appKey", "YOUR_APP_KEY");
        disposable.add(NetworkClient.getRetrofitApi(base).getAbraj(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new AppObservable<GetAbrajResponse>(base) {
                    @Override
                    public void onSuccess(GetAbrajResponse response) {
                        SQLiteDatabase db = DBConnector.connectIfNeeded(base);
                        // Stored before showing, so the next offline open finds this response. The
                        // drawable ids set in show are not in it, because the response is saved
                        // first.
                        DBHelper.addAbraj(db, new Gson().toJson(response, GetAbrajResponse.class));
                        show(response.getData().getData());
                    }
                }));
    }

    /**
     * Every sign shows the same placeholder picture.
     */
    private void show(ArrayList<Abraj> abrajs) {
        for (Abraj abraj : abrajs) {
            abraj.setImage(R.drawable.ic_abraj);
        }
        // The adapter is kept in a field so the click callback can fetch the tapped sign by
        // position.
        abrajAdapter = new AbrajAdapter(base, abrajs, new IMove() {
            @Override
            public void move(int position) {
                // The sign is read back from the adapter at tap time, and each of its text fields
                // is passed to AbrajDetailActivity as its own string extra.
                Abraj abraj = abrajAdapter.getAt(position);
                Intent intent = new Intent(base, AbrajDetailActivity.class);
                intent.putExtra("name", abraj.getTitle());
                intent.putExtra("content", abraj.getTody());
                intent.putExtra("work", abraj.getWork());
                intent.putExtra("love", abraj.getLove());
                intent.putExtra("money", abraj.getMony());
                intent.putExtra("short_story", abraj.getShort_story());
                startActivity(intent);
            }
        });
        rvAbraj.setAdapter(abrajAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a request still in flight so its success does not reach a destroyed view.
        if (disposable != null && !disposable.isDisposed())
            disposable.clear();
    }
}
