/*
 * Customer service request: identity through the five-argument base constructor, so server name
 * stays null, plus a remark given to the constructor and a VIP level.
 */
package com.talnora.sdk.entrance.entity;

/**
 * Customer service request: who asks, from which server and role.
 */
public class EfunCustomerServiceEntity extends EfunBaseEntity {
    private static final long serialVersionUID = 1L;

    /** 透传参数 */
    private String remark;
    /** VIP等级 */
    private String vipLevel;

    public EfunCustomerServiceEntity(String userId, String serverCode, String roleId, String roleName,
                                     String roleLevel, String remark) {
        // vipLevel is not a constructor argument; it stays null unless setVipLevel is called.
        super(userId, serverCode, roleId, roleName, roleLevel);
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }
}
