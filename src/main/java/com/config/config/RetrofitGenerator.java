package com.config.config;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.aa;
import okhttp3.ac;
import okhttp3.u;
import okhttp3.x;

import retrofit2.r;

public class RetrofitGenerator {

    private static okhttp3.a.a_2 loggingInterceptor =
            new okhttp3.a.a_2().a(okhttp3.a.a_2.a_3.BODY);

    /**
     * Builds a client without the debug interceptor.
     */
    public static r getClient(String baseUrl, String securityCode, String securityCodeEnc) {
        return getClient(baseUrl, securityCode, securityCodeEnc, false);
    }

    public static r getClient(String baseUrl, String securityCode, String securityCodeEnc,
                              boolean isDebug) {
        // Stays null if building throws, so callers get null instead of an exception and must
        // check for it.
        r retrofit = null;
        try {
            retrofit = new r.a_2()
                    .a(baseUrl)
                    .a(retrofit2.a.a.a_2.a())
                    .a(getHttpClient(securityCode, securityCodeEnc, isDebug).a())
                    .a();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retrofit;
    }

    private static x.a_2 getHttpClient(final String securityCode, final String securityCodeEnc,
                                       boolean isDebug) {
        x.a_2 builder = new x.a_2()
                .a(new u() {
                    // Adds the authorization headers to every outgoing request
                    @Override
                    public ac intercept(u.a_2 chain) throws IOException {
                        aa request = chain.a();
                        // The Authorization header is always set; Authorization-Enc is added only
                        // when securityCodeEnc is non-empty.
                        if (!TextUtils.isEmpty(securityCodeEnc)) {
                            request = request.e().a("Authorization", securityCode)
                                    .a("Authorization-Enc", securityCodeEnc)
                                    .a(request.b(), request.d()).a();
                        } else {
                            request = request.e().a("Authorization", securityCode)
                                    .a(request.b(), request.d()).a();
                        }
                        return chain.a(request);
                    }
                });
        // loggingInterceptor is one static instance shared by every client built in debug mode.
        if (isDebug) {
            builder.a(loggingInterceptor);
        }
        return builder;
    }
}
