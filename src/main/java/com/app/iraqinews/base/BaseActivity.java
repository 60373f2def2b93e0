/*
 * Base for the app's activities. onCreate runs the five setup hooks in a fixed order.
 * open_fragment swaps fragments into fragment_place and records the one shown in current_fragment.
 * The back key reads that record and the fragment's previous link, so it steps back through
 * fragments before it leaves the activity. send_data hands a message's payload straight to its
 * receiver on the calling thread.
 */
package com.app.iraqinews.base;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.iraqinews.models.DataMessage;
import com.app.iraqinews.models.ObjectMessage;

public abstract class BaseActivity extends AppCompatActivity {

    public BaseFragment current_fragment;
    protected Toolbar toolbar;
    protected TextView tvToolbarTitle;

    public abstract void set_layout();

    public abstract void set_fragment_place();

    public abstract void init_views();

    public abstract void init_events();

    public abstract void init_activity();

    protected ViewGroup fragment_place;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        set_layout();
        init_views();
        set_fragment_place();
        init_events();
        init_activity();
    }

    public void open_fragment(final BaseFragment fragment) {
        // Posted to the UI thread so background work can call it. The check compares references,
        // so reopening the same instance does nothing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (current_fragment != fragment) {
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(fragment_place.getId(), fragment);
                    ft.commit();
                    // Runs the commit at once, so the replacement has taken place by the time
                    // current_fragment points to it.
                    fm.executePendingTransactions();
                    current_fragment = fragment;
                }
            }
        });
    }


    public void send_data(DataMessage message) {
        message.get_receiver().onReceive(message.get_extra());
    }

    public void send_data(ObjectMessage message) {
        message.get_receiver().onReceive(message.get_object());
    }

    @Override
    public void onBackPressed() {
        Log.d("back_pressed_status", "pressed");
        if (current_fragment != null && current_fragment.get_previous_fragment() != null) {
            open_fragment(current_fragment.get_previous_fragment());
        } else {
            super.onBackPressed();
        }
    }

    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public void setTvToolbarTitle(TextView tvToolbarTitle) {
        this.tvToolbarTitle = tvToolbarTitle;
    }


    public TextView getTvToolbarTitle() {
        return tvToolbarTitle;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }


}
