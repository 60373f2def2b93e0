package com.app.iraqinews.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.app.iraqinews.R;
import com.app.iraqinews.interfaces.RetrofitApi;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The one RetrofitApi of the app, on the server address of the base_url setting.
 */
public class NetworkClient {

    private static RetrofitApi retrofitApi;

    /**
     * Built on the first call. Scalars comes before Gson so that plain String replies stay text.
     */
    public static synchronized RetrofitApi getRetrofitApi(Context context) {
        if (retrofitApi == null) {
            retrofitApi = new Retrofit.Builder()
                    .baseUrl(context.getString(R.string.base_url))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(RetrofitApi.class);
        }
        return retrofitApi;
    }

    public static boolean isConnectedToInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
