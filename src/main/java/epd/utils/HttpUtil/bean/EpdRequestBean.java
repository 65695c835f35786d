/*
 * Holds one request's URL, string parameter map and EpdRequestCallback, built through the nested
 * Builder and read back through getters. build() hands the Builder's own map to the bean, so
 * params added to the Builder after build() also show up in that bean.
 */
package epd.utils.HttpUtil.bean;

import com.talnora.core.tools.EfunLogUtil;

import epd.utils.HttpUtil.callback.EpdRequestCallback;

import java.util.HashMap;
import java.util.Map;

public class EpdRequestBean {
    private String url;
    private EpdRequestCallback callback;
    private Map<String, String> requestParams;

    public EpdRequestBean(Builder builder) {
        url = builder.url;
        callback = builder.callback;
        requestParams = builder.body;
    }

    public String getUrl() {
        return url;
    }

    public EpdRequestCallback getCallback() {
        return callback;
    }

    public Map<String, String> getRequestParams() {
        return requestParams;
    }



    public static class Builder {
        private String url;
        private EpdRequestCallback callback;
        private Map<String, String> body = new HashMap<>();

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * The first value for a key wins: params("a","1") followed by params("a","2") leaves a=1.
         */
        public Builder params(String key, String value) {
            if (!body.containsKey(key)) {
                body.put(key, value);
            }
            return this;
        }

        /**
         * Unlike the single-pair form, later values win here. Each clashing key is logged as an
         * error, then putAll overwrites it. A null map is ignored.
         */
        public Builder params(Map<String, String> requestParams) {
            if (requestParams != null) {
                for (String key : requestParams.keySet()) {
                    if (body.containsKey(key)) {
                        EfunLogUtil.logE("有重复Key");
                    }
                }
                body.putAll(requestParams);
            }
            return this;
        }

        public Builder callback(EpdRequestCallback callback) {
            this.callback = callback;
            return this;
        }


        public EpdRequestBean build() {
            return new EpdRequestBean(this);
        }
    }


}
