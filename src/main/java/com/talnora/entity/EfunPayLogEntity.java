/*
 * Serializable bean carrying one Google pay event between components; its getters and setters do
 * no checks, so any field may be null.
 */
package com.talnora.entity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Payload of a Google pay event: what happened to which order.
 */
public class EfunPayLogEntity implements Serializable {
    /**
     * Kept fixed so that serialised instances stay readable across builds of this class; changing
     * it makes older serialised forms fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String description;
    private String status;
    private String productId;
    private String roleId;
    private String roleName;
    private String serverCode;
    private String orderId;
    /**
     * A HashMap, which is Serializable, keeps the entity serialisable; setRemark stores the
     * caller's map itself, so later changes to that map show up here.
     */
    private HashMap<String, String> remark;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerCode() {
        return serverCode;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public HashMap<String, String> getRemark() {
        return remark;
    }

    public void setRemark(HashMap<String, String> remark) {
        this.remark = remark;
    }
}
