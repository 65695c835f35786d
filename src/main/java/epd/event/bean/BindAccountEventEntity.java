/*
 * Adds two account-type strings to the common event fields; both stay null until set and are sent
 * in the event JSON.
 */
package epd.event.bean;

/**
 * 绑定账号成功的事件：accountA 当前登录类型，accountB 绑定的账号类型（efun 或 phone）
 */
public class BindAccountEventEntity extends BaseEventEntity {

    private static final long serialVersionUID = 1L;

    private String accountA;
    private String accountB;

    public void setAccountA(String accountA) {
        this.accountA = accountA;
    }

    public void setAccountB(String accountB) {
        this.accountB = accountB;
    }
}
