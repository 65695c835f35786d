/*
 * Mutable value object with the same eight string fields and accessors as EfunLoginBean: four
 * prefixed Login, one Order and three Register. Setters assign the argument directly and getters
 * return it unchanged, so unset fields read as null. There is no constructor logic, equality or
 * validation, and the two bean types are distinct classes even though their members match.
 */
package com.talnora.os.bean;

/**
 * 默认注册信息
 *
 */
public class EfunRegisterBean {
    /**
     * Holds Login-prefixed fields even though this is the register bean; callers pick fields by
     * name, not by class.
     */
    private String EfunLogin;
    private String EfunLoginAppplatfrom;
    private String EfunLoginPackageName;
    private String EfunLoginVersion;
    /**
     * Plain string with no format enforced; an empty string is kept as given.
     */
    private String EfunOrder;
    private String EfunRegisterAppplatfrom;
    private String EfunRegisterPackageName;
    private String EfunRegisterVersion;

    public String getEfunLogin() {
        return EfunLogin;
    }

    public void setEfunLogin(String efunLogin) {
        EfunLogin = efunLogin;
    }

    public String getEfunLoginAppplatfrom() {
        return EfunLoginAppplatfrom;
    }

    public void setEfunLoginAppplatfrom(String efunLoginAppplatfrom) {
        EfunLoginAppplatfrom = efunLoginAppplatfrom;
    }

    public String getEfunLoginPackageName() {
        return EfunLoginPackageName;
    }

    public void setEfunLoginPackageName(String efunLoginPackageName) {
        EfunLoginPackageName = efunLoginPackageName;
    }

    public String getEfunLoginVersion() {
        return EfunLoginVersion;
    }

    public void setEfunLoginVersion(String efunLoginVersion) {
        EfunLoginVersion = efunLoginVersion;
    }

    public String getEfunOrder() {
        return EfunOrder;
    }

    public void setEfunOrder(String efunOrder) {
        EfunOrder = efunOrder;
    }

    public String getEfunRegisterAppplatfrom() {
        return EfunRegisterAppplatfrom;
    }

    public void setEfunRegisterAppplatfrom(String efunRegisterAppplatfrom) {
        EfunRegisterAppplatfrom = efunRegisterAppplatfrom;
    }

    public String getEfunRegisterPackageName() {
        return EfunRegisterPackageName;
    }

    public void setEfunRegisterPackageName(String efunRegisterPackageName) {
        EfunRegisterPackageName = efunRegisterPackageName;
    }

    public String getEfunRegisterVersion() {
        return EfunRegisterVersion;
    }

    public void setEfunRegisterVersion(String efunRegisterVersion) {
        EfunRegisterVersion = efunRegisterVersion;
    }
}
