/*
 * Receivers of a request's outcome implement both methods; RequestCall passes 0 as id.
 */
package cn.com.seldelia.okhttp3.callback;

import okhttp3.Call;

/**
 * 请求回调（主线程）：成功返回响应文本，连接失败或 HTTP 状态非成功时 onError
 *
 */
public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
