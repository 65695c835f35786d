/*
 * Carries the area-code list for phone binding. Each result entry gives the text shown, the
 * dialling code and a pattern for phone numbers in that area.
 */
package epd.module.Person.security.phone.bean;

import java.util.ArrayList;

/**
 * utils_getAreaCodeSelectData 的返回：{"code","message","result":[{"text","value","pattern"}]}，
 * text 显示的地区，value 区号，pattern 该地区手机号码的正则
 */
public class PersonSafeAreaBean {

    private String code;
    private String message;
    private ArrayList<ResultBean> result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String text;
        private String value;
        /**
         * A regular expression kept as a string; it is compiled by whoever validates the number,
         * not here.
         */
        private String pattern;

        public String getText() {
            return text;
        }

        public String getValue() {
            return value;
        }

        public String getPattern() {
            return pattern;
        }
    }
}
