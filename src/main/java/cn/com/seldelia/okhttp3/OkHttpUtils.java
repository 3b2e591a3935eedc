/*
 * Hands out one shared OkHttpClient for every request, plus a new form POST builder on each post()
 * call.
 */
package cn.com.seldelia.okhttp3;

import cn.com.seldelia.okhttp3.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

/**
 * OkHttp 封装：所有请求共用一个 OkHttpClient
 *
 */
public class OkHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }
}
