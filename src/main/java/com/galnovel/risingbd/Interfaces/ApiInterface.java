/*
 * Retrofit declaration of two GET endpoints. Each sends a map as query parameters and hands the
 * raw Response to an asynchronous callback.
 */
package com.galnovel.risingbd.Interfaces;

import java.util.Map;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public interface ApiInterface {
    @GET("/news")
    void getNews(@QueryMap Map<String, String> queries, Callback<Response> callback);

    @GET("/single_news")
    void getSingleNews(@QueryMap Map<String, String> queries, Callback<Response> callback);
}
