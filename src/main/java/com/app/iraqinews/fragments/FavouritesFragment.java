/*
 * Shows the articles kept as favourites in the database in a MainNewsAdapter, and opens
 * NewsDetailsActivity for a tapped row using the article's id.
 */
package com.app.iraqinews.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.iraqinews.R;
import com.app.iraqinews.activities.NewsDetailsActivity;
import com.app.iraqinews.adapters.MainNewsAdapter;
import com.app.iraqinews.base.BaseFragment;
import com.app.iraqinews.database.DBConnector;
import com.app.iraqinews.database.DBHelper;
import com.app.iraqinews.interfaces.IMove;

/**
 * The favourites kept in the database; each row's own button deletes it, a tap opens it.
 */
public class FavouritesFragment extends BaseFragment {

    private RecyclerView rvFavourites;
    private MainNewsAdapter mainNewsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favourites, container, false);
    }

    @Override
    public void init_views() {
        super.init_views();
        rvFavourites = base.findViewById(R.id.rv_favourites);
    }

    @Override
    public void init_events() {
        rvFavourites.setLayoutManager(new LinearLayoutManager(base));
    }

    @Override
    public void init_fragment(Bundle savedInstanceState) {
        // The list is read from the database once, when the fragment initialises. Favourites added
        // elsewhere appear only when init_fragment runs again.
        mainNewsAdapter = new MainNewsAdapter(base, DBHelper.getNewsFromFav(DBConnector.connectIfNeeded(base)), new IMove() {
            @Override
            public void move(int position) {
                Intent intent = new Intent(base, NewsDetailsActivity.class);
                // The row is looked up in the adapter at tap time, so the id matches the list as
                // the adapter now holds it, after any deletions.
                intent.putExtra("article_id", mainNewsAdapter.getNewsAt(position).getId());
                startActivity(intent);
            }
        }, 0, false, true);
        rvFavourites.setAdapter(mainNewsAdapter);
    }
}
