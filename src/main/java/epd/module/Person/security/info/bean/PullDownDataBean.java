/*
 * Holds the reply of a select-data request: a status code, a message and a list of key/value pairs
 * that fill a pull-down list.
 */
package epd.module.Person.security.info.bean;

import java.util.List;

/**
 * utils_getSelectData 的返回：{"code","message","result":[{"key","value"}]}（地区、职业、游戏类型）
 */
public class PullDownDataBean {

    private String code;
    private String message;
    /**
     * Stays null unless filled in, so callers check it before iterating.
     */
    private List<ResultBean> result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
