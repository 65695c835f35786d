/*
 * Carries the answer to binding a phone: a status code, a message and, inside result, the phone
 * number now bound.
 */
package epd.module.Person.security.phone.bean;

/**
 * user_bindPhone 的返回：{"code","message","result":{"phone"}}
 */
public class PersonSafeBindPhoneBean {

    private String code;
    private String message;
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String phone;

        public String getPhone() {
            return phone;
        }
    }
}
