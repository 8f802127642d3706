/*
 * Builds a Retrofit client that converts JSON with Gson and runs every request through an OkHttp
 * client that adds authorization headers. The public overloads differ only in whether body-level
 * HTTP logging is switched on. getHttpClient returns an unbuilt OkHttp builder, which getClient
 * finishes before handing it to Retrofit.
 */
package com.config.config;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitGenerator {

    /**
     * One shared logging interceptor at BODY level is reused by every debug client built here.
     */
    private static HttpLoggingInterceptor loggingInterceptor =
            new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);

    public static Retrofit getClient(String baseUrl, String securityCode, String securityCodeEnc) {
        // Release default: no HTTP logging.
        return getClient(baseUrl, securityCode, securityCodeEnc, false);
    }

    public static Retrofit getClient(String baseUrl, String securityCode, String securityCodeEnc,
                              boolean isDebug) {
        // Stays null if building fails, for example on a base URL Retrofit rejects, so callers
        // must check for null.
        Retrofit retrofit = null;
        try {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getHttpClient(securityCode, securityCodeEnc, isDebug).build())
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retrofit;
    }

    private static OkHttpClient.Builder getHttpClient(final String securityCode, final String securityCodeEnc,
                                       boolean isDebug) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    // Adds the authorization headers to every outgoing request
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request request = chain.request();
                        // The encoded header is sent only when securityCodeEnc is non-null and
                        // non-empty, while "Authorization" is set in both branches.
                        if (!TextUtils.isEmpty(securityCodeEnc)) {
                            request = request.newBuilder().header("Authorization", securityCode)
                                    .header("Authorization-Enc", securityCodeEnc)
                                    .method(request.method(), request.body()).build();
                        } else {
                            request = request.newBuilder().header("Authorization", securityCode)
                                    .method(request.method(), request.body()).build();
                        }
                        return chain.proceed(request);
                    }
                });
        // Application interceptors run in the order they are added, so the logger sees each
        // request after the auth headers are on it.
        if (isDebug) {
            builder.addInterceptor(loggingInterceptor);
        }
        return builder;
    }
}
