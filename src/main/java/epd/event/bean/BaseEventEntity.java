/*
 * Holds the common fields of a platform event; subclasses add fields for each kind of event, and
 * uploadPlatformEvent turns the whole object into JSON. The class has setters only, so its values
 * are read back solely through serialization, and any field left unset stays null.
 */
package epd.event.bean;

import java.io.Serializable;

/**
 * 平台事件的公共信息，由 PlatformEventUtil.fillBaseEventInfo 填写；各事件在子类中加自己的字段
 */
public class BaseEventEntity implements Serializable {

    /**
     * Fixed version id shared by the serializable event classes' layout rules.
     */
    private static final long serialVersionUID = 1L;

    private String gameCode;
    private String userId;
    private String serverCode;
    private String roleId;
    private String roleLevel;
    private String language;
    /**
     * Receives the session area from fillBaseEventInfo, not a device platform name.
     */
    private String platform;
    private String packageVersion;
    private String version;
    private String fromType;
    /**
     * Filled from Build.MODEL, the device model name.
     */
    private String deviceType;
    private String systemVersion;
    /**
     * The string form of System.currentTimeMillis() at the moment the event is filled.
     */
    private String eventTime;

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPackageVersion(String packageVersion) {
        this.packageVersion = packageVersion;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }
}
