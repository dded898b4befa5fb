package com.galvotia.nplan.utils;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * A plain HTTP GET that returns the body text. The key and iv that the server's app info gives
 * are kept here.
 */
public class HttpHelper {

    private static final HttpHelper INSTANCE = new HttpHelper();

    private final OkHttpClient client = new OkHttpClient();
    private String key;
    private String iv;

    public static HttpHelper getInstance() {
        return INSTANCE;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    public String get(String url) throws IOException {
        return client.newCall(new Request.Builder().url(url).build()).execute().body().string();
    }
}
