package com.talnora.os.sdk.google;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.googlepay.bean.WebOrderBean;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunPayEntity;

import java.io.Serializable;

/**
 * Web wallet for the TW channels ("card game" pay): the order comes from the EfunPayEntity passed
 * under "efunPayEntity", and the optional "levelType" extra picks the wallet's level.
 */
public class EfunWebGoogleActivity extends EfunWebClient {

    @Override
    protected WebOrderBean initWebOrderBean() {
        // The key is BillingActivity's, so callers must put the entity under that same key.
        Serializable extra = getIntent().getSerializableExtra(BillingActivity.KEY_EFUN_PAY_ENTITY);
        // Without a pay entity there is no order and the screen closes.
        if (!(extra instanceof EfunPayEntity)) {
            EfunLogUtil.logE("efun", "EfunWebGoogleActivity: no efunPayEntity");
            return null;
        }
        EfunPayEntity payEntity = (EfunPayEntity) extra;
        // Each field is copied from the entity without checks; null fields stay null in the order.
        WebOrderBean orderBean = new WebOrderBean();
        orderBean.setUserId(payEntity.getUserId());
        // The role id is sent as the credit id, as on the other pay screens.
        orderBean.setCreditId(payEntity.getRoleId());
        orderBean.setServerCode(payEntity.getServerCode());
        orderBean.setEfunRole(payEntity.getRoleName());
        orderBean.setEfunLevel(payEntity.getRoleLevel());
        orderBean.setRemark(payEntity.getRemark());
        orderBean.setSku(payEntity.getProductId());
        String payFrom = payEntity.getPayFrom();
        // The entity's payFrom wins; only a null one falls back to the channel's configured value,
        // so an empty string is kept.
        orderBean.setPayFrom(payFrom == null ? EfunConfigUtil.getChannelPayFrom(this) : payFrom);
        orderBean.setLanguage(EfunResConfiguration.getSDKLanguage(this));
        // Absent for the ASUS and FETNET channels.
        orderBean.setLevelType(getIntent().getStringExtra("levelType"));
        EfunLogUtil.logI("efun", "web google pay: user " + orderBean.getUserId() + ", server " + orderBean.getServerCode()
                + ", sku " + orderBean.getSku() + ", levelType " + orderBean.getLevelType());
        return orderBean;
    }
}
