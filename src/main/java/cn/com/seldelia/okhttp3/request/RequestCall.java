/*
 * Runs one prepared request on OkHttp's background threads and hands the outcome to a
 * StringCallback on the main thread. A non-success HTTP status and a failed body read become
 * IOExceptions and take the same error path as a failed connection.
 */
package cn.com.seldelia.okhttp3.request;

import android.os.Handler;
import android.os.Looper;

import cn.com.seldelia.okhttp3.OkHttpUtils;
import cn.com.seldelia.okhttp3.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 异步执行请求，结果回到主线程
 *
 */
public class RequestCall {

    private static final int ID = 0;

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public void execute(final StringCallback callback) {
        // Callbacks from enqueue arrive on OkHttp's threads, so results are posted through a
        // main-looper Handler, which lets the callback touch views.
        final Handler main = new Handler(Looper.getMainLooper());
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                main.post(() -> callback.onError(call, e, ID));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // For example, a 500 answer becomes IOException "HTTP 500" and reaches
                        // onError.
                        throw new IOException("HTTP " + response.code());
                    }
                    final String body = response.body().string();
                    main.post(() -> callback.onResponse(body, ID));
                } catch (IOException e) {
                    // Calling this callback's own onFailure also posts the error to the main
                    // thread.
                    onFailure(call, e);
                } finally {
                    // Closing in finally releases the response on every path, including errors.
                    response.close();
                }
            }
        });
    }
}
