/*
 * Builds the side drawer from the fixed screens plus the news categories kept in shared
 * preferences, and swaps the chosen screen into the fragment place. The BaseActivity hooks set the
 * layout, find the views, wire the menu, search and drawer rows, and then fill the drawer.
 * drawerItems and targets are filled together by add_item, so a row's adapter position indexes
 * both lists. A local broadcast with action "pushNotification" is heard from init_events until
 * onDestroy. Each one becomes a dialog that opens an article or an address.
 */
package com.app.iraqinews;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.iraqinews.activities.NewsDetailsActivity;
import com.app.iraqinews.activities.SearchActivity;
import com.app.iraqinews.adapters.NavigationDrawerAdapter;
import com.app.iraqinews.base.BaseActivity;
import com.app.iraqinews.base.BaseFragment;
import com.app.iraqinews.fragments.AbrajFragment;
import com.app.iraqinews.fragments.CaegoryNewsFragment;
import com.app.iraqinews.fragments.ContactUsFragment;
import com.app.iraqinews.fragments.FavouritesFragment;
import com.app.iraqinews.fragments.MainFragment;
import com.app.iraqinews.fragments.RadioFragment;
import com.app.iraqinews.fragments.SettingsFragment;
import com.app.iraqinews.fragments.YoutubeFragment;
import com.app.iraqinews.models.Category;
import com.app.iraqinews.models.DrawerItem;
import com.app.iraqinews.models.ObjectMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Hosts every screen of the menu under one toolbar. Home is the fragment that Back returns to,
 * and pushes that arrive while this screen lives are offered for opening.
 */
public class MainActivity extends BaseActivity {

    private DrawerLayout drawerLayout;
    private RecyclerView rvDrawer;
    /**
     * Home is kept as one instance so open_item can recognise it by identity and can reuse it each
     * time its row is tapped.
     */
    private final MainFragment mainFragment = new MainFragment();
    /**
     * Holds the label, icon and child flag of each row for the adapter; entry i here belongs to
     * entry i of targets.
     */
    private final List<DrawerItem> drawerItems = new ArrayList<>();
    /**
     * What each drawer row opens: a fragment, or a Category for a new CaegoryNewsFragment.
     */
    private final List<Object> targets = new ArrayList<>();

    /**
     * Registered in init_events and unregistered in onDestroy, so a push is offered only while
     * this activity exists.
     */
    private final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showPush(intent);
        }
    };

    @Override
    public void set_layout() {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void set_fragment_place() {
        fragment_place = findViewById(R.id.fragment_place);
    }

    @Override
    public void init_views() {
        setToolbar(findViewById(R.id.toolbar));
        setTvToolbarTitle(findViewById(R.id.tvToolbarTitle));
        drawerLayout = findViewById(R.id.drawer_layout);
        rvDrawer = findViewById(R.id.rv_drawer);
    }

    @Override
    public void init_events() {
        findViewById(R.id.btnMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the drawer from the layout's start edge, so it follows the layout
                // direction rather than always the left side.
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        findViewById(R.id.btnSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SearchActivity.class));
            }
        });
        // The drawer's adapter has no listener of its own: each row gets one as it appears.
        rvDrawer.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getChildAdapterPosition can return NO_POSITION for a row that is being
                        // removed; open_item returns early on that value.
                        open_item(rvDrawer.getChildAdapterPosition(view));
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        // Only intents sent through LocalBroadcastManager in this process with action
        // "pushNotification" reach showPush.
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, new IntentFilter("pushNotification"));
    }

    @Override
    public void init_activity() {
        // Home is added first, so drawer position 0 always opens the main fragment.
        add_item(getString(R.string.main), R.drawable.ic_home, false, mainFragment);
        // The categories that SplashActivity kept, in their posi order.
        String json = getSharedPreferences("APP_PREF", MODE_PRIVATE).getString("json_categories", "[]");
        // Gson turns the kept JSON into a List<Category>. When nothing is stored, the default "[]"
        // gives an empty list and only the fixed rows appear.
        List<Category> categories = new Gson().fromJson(json, new TypeToken<List<Category>>() {
        }.getType());
        Collections.sort(categories, Category.ASCENDING_COMPARATOR);
        for (Category category : categories) {
            // Category rows carry no icon and are flagged as children. Their target is the
            // Category itself, which becomes a fragment only when the row is tapped.
            add_item(category.getName(), 0, true, category);
        }
        // These screens are each made once here, so tapping the same row again shows the same
        // fragment instance with whatever state it kept.
        add_item(getString(R.string.abraj), R.drawable.ic_abraj, false, new AbrajFragment());
        add_item(getString(R.string.favourites), R.drawable.ic_favourite, false, new FavouritesFragment());
        add_item(getString(R.string.radio), R.drawable.ic_radio, false, new RadioFragment());
        add_item(getString(R.string.youtube), R.drawable.ic_youtube, false, new YoutubeFragment());
        add_item(getString(R.string.settings), R.drawable.ic_settings, false, new SettingsFragment());
        add_item(getString(R.string.contact_us), R.drawable.ic_contact, false, new ContactUsFragment());
        rvDrawer.setLayoutManager(new LinearLayoutManager(this));
        rvDrawer.setAdapter(new NavigationDrawerAdapter(this, drawerItems));

        // Home is opened before the launch intent's push extras are checked, so it lies under any
        // address that is opened.
        open_fragment(mainFragment);
        // An opened push of kind 1 brings its address.
        if (getIntent().getIntExtra("kind", 0) == 1) {
            // The default kind here is 0, so a normal launch with no "kind" extra opens nothing.
            // With kind 1 the "url" extra is parsed as given and handed to whatever app handles
            // ACTION_VIEW for it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getStringExtra("url"))));
        }
    }

    /**
     * Appends a row and its target in one step. This is the only place either list grows, which
     * keeps the two lists aligned.
     */
    private void add_item(String label, int logo, boolean child, Object target) {
        drawerItems.add(new DrawerItem(label, logo, child));
        targets.add(target);
    }

    /**
     * Opens the row's screen with the row's label as title; Back from it returns home.
     */
    private void open_item(int position) {
        if (position == RecyclerView.NO_POSITION) return;
        Object target = targets.get(position);
        BaseFragment fragment;
        // Each tap on a category row builds a fresh CaegoryNewsFragment, and the Category reaches
        // it through send_data wrapped in an ObjectMessage.
        if (target instanceof Category) {
            CaegoryNewsFragment categoryFragment = new CaegoryNewsFragment();
            send_data(new ObjectMessage(categoryFragment, target));
            fragment = categoryFragment;
        } else {
            fragment = (BaseFragment) target;
        }
        // Every screen except home records home as its previous fragment; home itself is left
        // unchanged.
        if (fragment != mainFragment) fragment.set_previous(mainFragment);
        open_fragment(fragment);
        drawerLayout.closeDrawers();
        // The title is the tapped row's label; for example, position 0 shows the main string.
        tvToolbarTitle.setText(drawerItems.get(position).getLabel());
    }

    /**
     * Offers the pushed title; opening it shows its article (kind 2) or its address (kind 1).
     */
    private void showPush(final Intent push) {
        // The dialog captures the broadcast intent, so its extras are read only when Open is
        // pressed.
        new AlertDialog.Builder(this)
                .setMessage(push.getStringExtra("message_title"))
                .setPositiveButton(R.string.open, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A push with no "kind" counts as 2 and opens an article. Any kind other
                        // than 1 or 2 makes Open do nothing.
                        int kind = push.getIntExtra("kind", 2);
                        if (kind == 2) {
                            Intent intent = new Intent(MainActivity.this, NewsDetailsActivity.class);
                            // The push's "message_id" becomes the "article_id" that
                            // NewsDetailsActivity loads.
                            intent.putExtra("article_id", push.getStringExtra("message_id"));
                            startActivity(intent);
                        } else if (kind == 1) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(push.getStringExtra("url"))));
                        }
                    }
                })
                .setNegativeButton(R.string.close, null)
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init_events, so the receiver is not held once the
        // activity is gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
    }
}
