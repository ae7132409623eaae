// Stand-in for RxEasyHttp (not served): the entry point; holds the base URL and the OkHttp client that sends every request.
package com.zhouyou.http;

import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import okhttp3.OkHttpClient;

public final class EasyHttp {
    private static final EasyHttp INSTANCE = new EasyHttp();
    private final OkHttpClient okHttpClient = new OkHttpClient();
    private String baseUrl;

    public static EasyHttp getInstance() {
        return INSTANCE;
    }

    /** Paths given to get/post are appended to this, e.g. "http://127.0.0.1:8080" + "/user/login". */
    public EasyHttp setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public static String getBaseUrl() {
        return INSTANCE.baseUrl;
    }

    public static OkHttpClient getOkHttpClient() {
        return INSTANCE.okHttpClient;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
