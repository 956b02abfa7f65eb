/*
 * Builds a Retrofit ApiService bound to one shared OkHttpClient, with Gson conversion and
 * callbacks run on the main executor.
 */
package com.alrino.blinklibrary.api;

import android.text.TextUtils;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.utilities.Global;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the backend's {@link ApiService}. Every request carries the signed-in session in the
 * "Session" header, and answers are delivered on the main thread.
 */
public final class ApiClient {
    /** The backend's address: the api_base_url setting, read when first needed. */
    public static String baseUrl;

    /**
     * Shared by every service built here; the interceptor reads Global.SESSION on each request, so
     * signing in or out takes effect without rebuilding, and an empty session adds no header.
     */
    public static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(chain -> TextUtils.isEmpty(Global.SESSION) ? chain.proceed(chain.request())
                    : chain.proceed(chain.request().newBuilder().header("Session", Global.SESSION).build()))
            .build();

    public static ApiService create() {
        // Read lazily because Global.CONTEXT must be set first, which the activities do in
        // onCreate; later calls reuse the cached value.
        if (baseUrl == null) {
            baseUrl = Global.CONTEXT.getString(R.string.api_base_url);
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(AppExecutors.instance.mainExecutor)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
