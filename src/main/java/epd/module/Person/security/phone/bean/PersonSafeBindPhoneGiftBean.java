/*
 * Carries the phone-binding state and gift for the account: whether a phone is bound and which
 * one, the gift text, and whether the gift was already claimed.
 */
package epd.module.Person.security.phone.bean;

/**
 * memberdetails_phoneBindState 的返回：{"code","message","result":{...}}。
 * isAuthPhone "1" 已绑定手机，phone 绑定的号码，awardContext 礼包内容（空为没有礼包），
 * isGetBindPhoneGift 该礼包已领取
 */
public class PersonSafeBindPhoneGiftBean {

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
        /**
         * Kept as a string rather than a boolean, so callers compare it with "1" instead of
         * testing it directly.
         */
        private String isAuthPhone;
        private String phone;
        private String awardContext;
        /**
         * Unlike isAuthPhone this is a real boolean, so it reads false when the reply leaves it
         * out.
         */
        private boolean isGetBindPhoneGift;

        public String getIsAuthPhone() {
            return isAuthPhone;
        }

        public String getPhone() {
            return phone;
        }

        public String getAwardContext() {
            return awardContext;
        }

        public boolean isIsGetBindPhoneGift() {
            return isGetBindPhoneGift;
        }
    }
}
