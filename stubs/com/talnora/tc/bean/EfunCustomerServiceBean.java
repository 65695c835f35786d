// Stand-in for the TW UI module's customer-service bean (com.talnora.tc.bean.EfunCustomerServiceBean): holds what the caller sets.
package com.talnora.tc.bean;

public class EfunCustomerServiceBean {
    private String mEfunRoleId;
    private String mEfunUserId;
    private String mEfunServerCode;
    private String mEfunRoleName;
    private String mEfunViplvl;

    public void setEfunRoleId(String efunRoleId) {
        mEfunRoleId = efunRoleId;
    }

    public void setEfunUserId(String efunUserId) {
        mEfunUserId = efunUserId;
    }

    public void setEfunServerCode(String efunServerCode) {
        mEfunServerCode = efunServerCode;
    }

    public void setEfunRoleName(String efunRoleName) {
        mEfunRoleName = efunRoleName;
    }

    public void setEfunViplvl(String efunViplvl) {
        mEfunViplvl = efunViplvl;
    }

    @Override
    public String toString() {
        return "EfunCustomerServiceBean{roleId=" + mEfunRoleId + ", userId=" + mEfunUserId + ", serverCode="
                + mEfunServerCode + ", roleName=" + mEfunRoleName + ", vip=" + mEfunViplvl + "}";
    }
}
