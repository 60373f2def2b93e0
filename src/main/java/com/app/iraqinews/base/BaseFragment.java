/*
 * Base fragment that binds to its host BaseActivity on attach. Once the activity exists, it runs
 * init_views, init_events and then init_fragment with the saved state. previous holds the fragment
 * that BaseActivity's back handling reopens.
 */
package com.app.iraqinews.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    protected BaseActivity base;
    protected BaseFragment previous;

    public void init_views() {
    }


    public abstract void init_events();

    public abstract void init_fragment(Bundle savedInstanceState);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails unless the host is a BaseActivity.
        this.base = (BaseActivity) activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init(savedInstanceState);
    }

    public void init(Bundle savedInstanceState) {
        init_views();
        init_events();
        init_fragment(savedInstanceState);
    }

    /**
     * Sets where the back key returns from this fragment. With null, back leaves the activity
     * instead.
     */
    public void set_previous(BaseFragment fragment) {
        this.previous = fragment;
    }

    public BaseFragment get_previous_fragment() {
        return previous;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    public interface OnFragmentInteractionListener {
        void onItemCountChange(int itemCount);
    }
}
