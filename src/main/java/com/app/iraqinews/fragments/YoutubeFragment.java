/*
 * Shows a fixed YouTube channel page in a WebView. init_views finds the WebView and a progress
 * bar, then init_fragment configures the WebView settings and loads the page.
 */
package com.app.iraqinews.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.app.iraqinews.R;
import com.app.iraqinews.base.BaseFragment;

public class YoutubeFragment extends BaseFragment {

    private WebView wv;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_youtube, container, false);
    }

    @Override
    public void init_views() {
        super.init_views();
        wv = base.findViewById(R.id.youtube_view);
        progressBar = base.findViewById(R.id.progress_bar);
    }

    @Override
    public void init_fragment(Bundle savedInstanceState) {
        // All settings are applied before loadUrl, so the first load already uses DOM storage and
        // JavaScript.
        wv.getSettings().setDomStorageEnabled(true);
        wv.getSettings().setJavaScriptEnabled(true);

        wv.getSettings().setSupportZoom(true);
        wv.getSettings().setBuiltInZoomControls(false);
        wv.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_NO_CACHE sends every load to the network instead of the cache.
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv.loadUrl("https://www.youtube.com/channel/UCliqZI3NzWAzwaQrr6ZMJxg?fbclid=IwAR3EKP75D4OiE2_S9jSyY6CnpjQIeLM-RfMVAwVv_3hvzxqtLyWC_cUxlDo");

    }

    @Override
    public void init_events() {

    }
}
