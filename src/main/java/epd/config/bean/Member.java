/*
 * Holds one user's platform profile: session values (uid, sign, timestamp, game code, language,
 * package version, access token), profile details, gold and level progress, and three binding
 * flags. Only username, icon, sex, area and address have setters, so those are the only fields
 * code can change after the object is filled; the rest are read-only here.
 */
package epd.config.bean;

import java.io.Serializable;

/**
 * 平台用户信息（member_getMemberInfo 的返回，Gson 解析）；sign、timestamp 为后续平台请求所用的签名
 */
public class Member implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * uid, sign and timestamp are read together as the session identity for platform requests.
     */
    private String uid;
    private String sign;
    private String timestamp;
    private String gameCode;
    private String language;
    private String packageVersion;
    private String accessToken;

    private String accountName;
    private String username;
    private String email;
    private String icon;
    private String sex;
    private String area;
    private String address;

    /**
     * Numeric fields default to 0 when the source leaves them out.
     */
    private int goldValue;
    private int memberLevel;
    private int currentExp;
    private int levelupExp;

    /**
     * Boolean flags default to false when the source leaves them out.
     */
    private boolean isBindEmail;
    private boolean isAuthPhone;
    private boolean isBindEfunAccount;

    public String getUid() {
        return uid;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getGameCode() {
        return gameCode;
    }

    public String getLanguage() {
        return language;
    }

    public String getPackageVersion() {
        return packageVersion;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getGoldValue() {
        return goldValue;
    }

    public int getMemberLevel() {
        return memberLevel;
    }

    /**
     * Values are returned as stored; nothing here relates currentExp, levelupExp and memberLevel
     * to each other.
     */
    public int getCurrentExp() {
        return currentExp;
    }

    public int getLevelupExp() {
        return levelupExp;
    }

    /**
     * Reads isBindEmail under a getter named memberIsBindEmail; the phone flag below follows the
     * same pattern.
     */
    public boolean memberIsBindEmail() {
        return isBindEmail;
    }

    public boolean memberIsAuthPhone() {
        return isAuthPhone;
    }

    /**
     * Unlike the two getters above, this one keeps the field's own name.
     */
    public boolean isBindEfunAccount() {
        return isBindEfunAccount;
    }
}
