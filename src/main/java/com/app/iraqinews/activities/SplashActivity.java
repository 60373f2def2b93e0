/*
 * Plays a bundled intro video, then loads startup data before opening the main screen. When
 * playback completes, or the video setup throws, getCategories fetches the categories, stores the
 * first data element as JSON in the APP_PREF preferences, builds the intent for MainActivity and
 * only then calls getInfo. getInfo stores the radio URL in the RADIO preferences, starts that
 * intent and finishes this activity. Both requests repeat themselves on each reported failure, so
 * the main screen opens only after both have succeeded.
 */
package com.app.iraqinews.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.widget.VideoView;

import com.app.iraqinews.MainActivity;
import com.app.iraqinews.R;
import com.app.iraqinews.base.BaseActivity;
import com.app.iraqinews.models.Category;
import com.app.iraqinews.models.GetAboutResponse;
import com.app.iraqinews.models.GetCategoriesResponse;
import com.app.iraqinews.tools.AppObservable;
import com.app.iraqinews.tools.NetworkClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends BaseActivity {
    /**
     * Built by getCategories and started by getInfo; it stays null until the categories request
     * succeeds, so getInfo must not run before that.
     */
    Intent intent;
    /**
     * Holds the startup requests so onDestroy can dispose them.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    String fcm_article_id = "-1";

    @Override
    public void set_fragment_place() {

    }

    @Override
    public void set_layout() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void init_activity() {
        // Any exception while finding, loading or starting the video skips it and goes straight to
        // loading the categories.
        try {
            VideoView videoView = findViewById(R.id.videoViewRelative);
            // An android.resource URI that points at the raw video resource inside this app's
            // package.
            String videoUri = "android.resource://" + this.getPackageName() + "/" + R.raw.raw_file_name;
            videoView.setVideoURI(Uri.parse(videoUri));
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Video playback finished, load the categories
                    getCategories();
                }
            });
            videoView.start();
        } catch (Exception ex) {
            getCategories();
        }
    }

    @Override
    public void init_views() {

    }

    @Override
    public void init_events() {

    }

    private void getInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("appKey", "YOUR_APP_KEY");
        Observable<GetAboutResponse> getAboutResponseObservable = NetworkClient.getRetrofitApi(getApplicationContext()).getInfo(params);
        disposable.add(getAboutResponseObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new AppObservable<GetAboutResponse>(getApplicationContext()) {
                    @Override
                    public void onSuccess(GetAboutResponse getAboutResponse) {
                        Log.d("radio_url", getAboutResponse.getData().getRadioUrl());
                        // The radio URL is stored under radio_url; apply writes it asynchronously,
                        // so the next screen starts without waiting for the disk.
                        SharedPreferences sharedPreferences = getSharedPreferences("RADIO", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("radio_url", getAboutResponse.getData().getRadioUrl());
                        editor.apply();
                        // finish takes the splash off the back stack, so going back from the main
                        // screen does not return here.
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFailed(int msgId) {
                        super.onFailed(msgId);
                        // Each failure reported through onFailed sends the same request again
                        // straight away, with no delay or count.
                        getInfo();
                    }
                }));
    }

    private void getCategories() {
        Map<String, String> params = new HashMap<>();
        params.put("appKey", "YOUR_APP_KEY");
        Observable<GetCategoriesResponse> getCategoriesResponseObservable = NetworkClient.getRetrofitApi(getApplicationContext()).getCategories(params);


        disposable.add(getCategoriesResponseObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new AppObservable<GetCategoriesResponse>(getApplicationContext()) {
                    @Override
                    public void onSuccess(GetCategoriesResponse getCategoriesResponse) {
                        // Creating the intent here is what lets getInfo start the main screen
                        // later.
                        intent = new Intent(SplashActivity.this, MainActivity.class);
                        Gson gson = new Gson();
                        // Only the first element of the response data is serialized, with
                        // List<Category> given to Gson as its type.
                        String json = gson.toJson(getCategoriesResponse.getData().get(0), new TypeToken<List<Category>>() {
                        }.getType());
                        SharedPreferences sharedPreferences = getSharedPreferences("APP_PREF", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("json_categories", json);
                        editor.apply();
                        // The info request starts only after the categories are saved, so the two
                        // requests run one after the other.
                        getInfo();
                    }

                    @Override
                    public void onFailed(int msgId) {
                        super.onFailed(msgId);
                        // Retries the categories request on each reported failure; getInfo is not
                        // reached until one attempt succeeds.
                        getCategories();
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the pending requests stops their callbacks, retries included, once the splash
        // is gone.
        if (disposable != null && !disposable.isDisposed())
            disposable.clear();
    }
}
