/*
 * Carries a purchase induce request: base identity without server name, a scene name, a
 * pass-through remark and a callback.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunInduceCallback;

/**
 * In-app purchase induce request: the scene to show and the role buying.
 */
public class EfunInduceEntity extends EfunBaseEntity {
    private static final long serialVersionUID = 1L;

    /** 诱导储值场景 */
    private String induceScene;
    /** 透传参数 */
    private String remark;
    /**
     * Transient, so Java serialization does not write it and a deserialized copy holds null until
     * setInduceCallback is called.
     */
    private transient EfunInduceCallback induceCallback;

    public EfunInduceEntity(String userId, String serverCode, String roleId, String roleName, String roleLevel,
                            String remark, String induceScene, EfunInduceCallback induceCallback) {
        // The constructor takes remark before induceScene; callers passing both as strings must
        // keep that order, since nothing tells them apart.
        super(userId, serverCode, roleId, roleName, roleLevel);
        this.remark = remark;
        this.induceScene = induceScene;
        this.induceCallback = induceCallback;
    }

    public String getInduceScene() {
        return induceScene;
    }

    public void setInduceScene(String induceScene) {
        this.induceScene = induceScene;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public EfunInduceCallback getInduceCallback() {
        return induceCallback;
    }

    public void setInduceCallback(EfunInduceCallback induceCallback) {
        this.induceCallback = induceCallback;
    }
}
