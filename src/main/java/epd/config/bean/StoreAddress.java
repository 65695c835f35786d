/*
 * Carries the eighteen string parameters of a recharge page address, all set once through the
 * constructor; the class adds no setters or getters. The constructor takes them in the same order
 * the fields are declared, and that order decides the order of the parameters in the built link.
 */
package epd.config.bean;

/**
 * 储值页面地址：字段按声明顺序拼成储值链接的参数（见 BaseAddress.buildAddress）
 */
public class StoreAddress extends BaseAddress {

    /**
     * Field order is significant: moving a declaration moves its parameter within the link.
     */
    private String appgame;
    private String serverId;
    private String efunLevel;
    private String efunRole;
    private String username;
    private String mac;
    private String mobileSMS;
    private String from;
    private String clientVersion;
    private String area;
    private String timestamp;
    private String sign;
    private String remark;
    private String language;
    private String operator;
    private String extendInfo;
    private String phoneType;
    private String channelEdition;

    /**
     * All arguments are Strings, so the compiler cannot catch two swapped by position; keep call
     * sites in exactly this order.
     */
    public StoreAddress(String appgame, String serverId, String efunLevel, String efunRole,
                        String username, String mac, String mobileSMS, String from,
                        String clientVersion, String area, String timestamp, String sign,
                        String remark, String language, String operator, String extendInfo,
                        String phoneType, String channelEdition) {
        this.appgame = appgame;
        this.serverId = serverId;
        this.efunLevel = efunLevel;
        this.efunRole = efunRole;
        this.username = username;
        this.mac = mac;
        this.mobileSMS = mobileSMS;
        this.from = from;
        this.clientVersion = clientVersion;
        this.area = area;
        this.timestamp = timestamp;
        this.sign = sign;
        this.remark = remark;
        this.language = language;
        this.operator = operator;
        this.extendInfo = extendInfo;
        this.phoneType = phoneType;
        this.channelEdition = channelEdition;
    }
}
