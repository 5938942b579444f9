/*
 * Builds the client lazily on the first call and returns the same object afterwards. The base URL
 * read at that moment stays fixed for the rest of the process.
 */
package com.ym.ggcrm.api;

import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit instance for {@link ApiStores}. Its base URL is the system property
 * "ggcrm.api.url" when set, else {@link ApiStores#API_SERVER_URL}.
 */
public class ApiClient {

    private static Retrofit mRetrofit;

    public static Retrofit retrofit() {
        if (mRetrofit == null) {
            // Connecting may take up to 15 seconds and each read up to 30 before the call ends in
            // an error.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            // Lenient parsing lets Gson accept JSON that is not strictly well formed.
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("ggcrm.api.url", ApiStores.API_SERVER_URL))
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();
        }
        return mRetrofit;
    }
}
