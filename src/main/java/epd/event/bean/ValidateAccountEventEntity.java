/*
 * Adds one account string, a phone number or email, to the common event fields.
 */
package epd.event.bean;

/**
 * 验证手机（"区号-号码"）或邮箱成功的事件
 */
public class ValidateAccountEventEntity extends BaseEventEntity {

    private static final long serialVersionUID = 1L;

    private String account;

    public void setAccount(String account) {
        this.account = account;
    }
}
