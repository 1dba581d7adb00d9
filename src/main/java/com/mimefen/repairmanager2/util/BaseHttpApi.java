/*
 * Builds one Retrofit client for BASE_URL with Gson conversion on first use, then returns the same
 * HttpApi proxy on every later call.
 */
package com.mimefen.repairmanager2.util;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseHttpApi {
    public static final String BASE_URL = "http://workerapp.example/";

    private static HttpApi httpApi;

    /**
     * Synchronized so that concurrent first calls build the client only once.
     */
    public static synchronized HttpApi getInstanceof() {
        if (httpApi == null) {
            httpApi = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(HttpApi.class);
        }
        return httpApi;
    }
}
