/*
 * Collects a URL and form fields, then builds a POST request wrapped in a RequestCall that sends
 * it.
 */
package cn.com.seldelia.okhttp3.builder;

import cn.com.seldelia.okhttp3.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * 表单 POST 请求
 *
 */
public class PostFormBuilder {

    private String url;
    /**
     * Insertion order is kept, so fields are sent in the order they were added; a repeated key
     * keeps its latest value.
     */
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder params(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    /**
     * url must be set before this; each build makes a new request from the fields collected so
     * far.
     */
    public RequestCall build() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        return new RequestCall(new Request.Builder().url(url).post(form.build()).build());
    }
}
