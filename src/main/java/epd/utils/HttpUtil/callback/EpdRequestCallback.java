/*
 * Receives the outcome of a platform request: the response body on success, or a bare error
 * signal.
 */
package epd.utils.HttpUtil.callback;

/**
 * 平台请求的结果回调，均在主线程调用：有返回内容时 onSuccess，否则 onError
 */
public interface EpdRequestCallback {
    void onSuccess(String result);

    void onError();
}
