/*
 * Passes each request down OkHttp's chain unchanged and returns the response as received, adding
 * no timing, headers or logging.
 */
package com.galvotia.nplan.api;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class TimingInterceptor implements Interceptor {

    @Override public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Response response = chain.proceed(request);

        return response;
    }
}
