/*
 * Builds the Retrofit instance for the service interface, using OkHttp for transport and Gson for
 * JSON conversion.
 */
package com.talvilin.app.conectivity;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
  public static final String BASE_URL = "https://trading-backend.example/api/";

    /**
     * Each call builds a new client and Retrofit, so callers share no connection pool.
     */
    public static Retrofit getClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(1000, TimeUnit.SECONDS)
                .readTimeout(1000, TimeUnit.SECONDS)
                .build();
        // A set api.base.url system property overrides BASE_URL, and Retrofit rejects a base URL
        // that doesn't end in a slash.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", BASE_URL))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
    }

}
