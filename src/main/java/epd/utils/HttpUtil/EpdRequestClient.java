/*
 * Runs one HTTP GET or POST off the UI thread, using the URL, parameter map and callback held in
 * an EpdRequestBean. newCall builds an AsyncTask. Its doInBackground logs the request and calls
 * HttpRequest, and its onPostExecute passes the string result to the bean's callback. The task is
 * returned unstarted, so the caller must call execute() on it.
 */
package epd.utils.HttpUtil;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.talnora.core.http.HttpRequest;

import epd.utils.HttpUtil.bean.EpdRequestBean;
import epd.utils.log.PlatformLogUtil;

import java.lang.ref.WeakReference;

public class EpdRequestClient {


    /**
     * Defaults needEncrypt to true; use the four-argument overload to pass false to HttpRequest
     * instead.
     */
    public static AsyncTask<String, String, String> newCall(EpdRequestBean epdRequestBean, Context context, EnumRequest enumRequest) {
        return newCall(epdRequestBean, context, enumRequest,true);
    }

    public static AsyncTask<String, String, String> newCall(final EpdRequestBean epdRequestBean, Context context, final EnumRequest enumRequest, final  boolean needEncrypt) {
        final WeakReference<Context> contextWeakReference = new WeakReference<>(context);
        return new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... params) {
                // Stays null if the call throws, so any exception reaches the callback as an error
                // instead of propagating out of the task.
                String result = null;
                try {
                    PlatformLogUtil.logI(epdRequestBean.getUrl());
                    PlatformLogUtil.logI(epdRequestBean.getRequestParams().toString());
                    switch (enumRequest){
                        case GET:
                            result = HttpRequest.get(epdRequestBean.getUrl(), epdRequestBean.getRequestParams(),needEncrypt);
                            break;
                        case POST:
                            result = HttpRequest.post(epdRequestBean.getUrl(), epdRequestBean.getRequestParams(),needEncrypt);
                            break;
                    }
                } catch (Exception e) {
                   PlatformLogUtil.logI(e.getMessage(),e);
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // A null body and an empty body both count as failure, so onError fires for a
                // thrown exception and for an empty response alike; only non-empty text reaches
                // onSuccess.
                if (!TextUtils.isEmpty(result)) {
                    PlatformLogUtil.logI(epdRequestBean.getUrl() + "请求成功:" + result);
                    epdRequestBean.getCallback().onSuccess(result);
                }else {
                    PlatformLogUtil.logI(epdRequestBean.getUrl() + "请求失败");
                    epdRequestBean.getCallback().onError();
                }
            }
        };
    }



    public enum  EnumRequest {
        GET,POST
    }
}
