/*
 * Carries the server's answer to binding a mail by code: a status code, a message and, in result,
 * the address now bound.
 */
package epd.module.Person.security.mail.bean;

/**
 * user_bindEmailByVcode 的返回：{"code","message","result":{"email"}}
 */
public class PersonSafeBindMailBean {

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
        private String email;

        public String getEmail() {
            return email;
        }
    }
}
