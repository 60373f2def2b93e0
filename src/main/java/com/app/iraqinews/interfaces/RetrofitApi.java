/*
 * Declares the app's server calls as Retrofit endpoints, each emitting the parsed reply through an
 * Observable. Paths are relative, so they resolve against the base URL of the Retrofit instance
 * that builds this interface.
 */
package com.app.iraqinews.interfaces;

import com.app.iraqinews.models.GetAboutResponse;
import com.app.iraqinews.models.GetAbrajResponse;
import com.app.iraqinews.models.GetCategoriesResponse;
import com.app.iraqinews.models.GetNewsResponse;
import com.app.iraqinews.models.LatestNewsResponse;
import com.app.iraqinews.models.SliderNews;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit endpoints returning RxJava Observables. POST bodies are maps sent as JSON; the paged
 * ones carry pageIndex as a number.
 */
public interface RetrofitApi {

    /**
     * The only GET call: articleID goes in the query string, and the reply is emitted as a raw
     * String.
     */
    @GET("increaseArticleVisitsCount.php")
    Observable<String> increaseArticleVisitsCount(@Query("articleID") String articleID);

    @Headers({"Content-Type: application/json;"})
    @POST("getCategories.php")
    Observable<GetCategoriesResponse> getCategories(@Body Map<String, String> params);

    /**
     * getAbraj and getCategoryNews post to the same path but parse the reply into different
     * models. getAbraj takes a String-only map, while getCategoryNews takes an Object-valued map.
     */
    @Headers({"Content-Type: application/json;"})
    @POST("getCategoryNews.php")
    Observable<GetAbrajResponse> getAbraj(@Body Map<String, String> params);

    @Headers({"Content-Type: application/json;"})
    @POST("getCategoryNews.php")
    Observable<LatestNewsResponse> getCategoryNews(@Body Map<String, Object> params);

    /**
     * search and getNewsByID return GetNewsResponse, whose data is a flat list. The paged calls
     * return LatestNewsResponse, which nests the list and adds page info.
     */
    @Headers({"Content-Type: application/json;"})
    @POST("search.php")
    Observable<GetNewsResponse> search(@Body Map<String, Object> params);

    @Headers({"Content-Type: application/json;"})
    @POST("getLatestNews.php")
    Observable<LatestNewsResponse> getLatestNews(@Body Map<String, Object> params);

    @Headers({"Content-Type: application/json;"})
    @POST("getInfo.php")
    Observable<GetAboutResponse> getInfo(@Body Map<String, String> params);

    @Headers({"Content-Type: application/json;"})
    @POST("getNewsByID.php")
    Observable<GetNewsResponse> getNewsByID(@Body Map<String, String> params);

    @Headers({"Content-Type: application/json;"})
    @POST("getSliderNews.php")
    Observable<SliderNews> getSliderNews(@Body Map<String, String> params);
}
