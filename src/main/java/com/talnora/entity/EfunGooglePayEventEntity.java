/*
 * Builds a pay-log event for the EfunEventEntity base class under the fixed event name
 * "EfunGooglePayEvents". Its payload is an EfunPayLogEntity. The nested Builder creates that
 * payload once, fills it through chained setters, and build() hands the user id, sign, event name,
 * a null fourth argument and the payload to the superclass constructor.
 */
package com.talnora.entity;

import android.content.Context;

import com.talnora.ads.bean.EfunEventEntity;
import com.talnora.core.res.EfunResConfiguration;

import java.util.HashMap;

public class EfunGooglePayEventEntity extends EfunEventEntity<EfunPayLogEntity> {
    private static final String EFUN_GOOGLE_PAY_EVENT_NAME = "EfunGooglePayEvents";

    public EfunGooglePayEventEntity(Builder builder) {
        // The fourth superclass argument is always null here. Every other value comes from the
        // builder as it stands when build() is called.
        super(builder.userId, builder.sign, EFUN_GOOGLE_PAY_EVENT_NAME,  null,
                builder.data);
    }

    public static class Builder {
        /**
         * A single payload object is created per builder, and every setter writes into it. Calling
         * a setter twice keeps only the last value.
         */
        private final EfunPayLogEntity data = new EfunPayLogEntity();
        private String userId;
        private String sign;

        public Builder(String userId, String sign
                , String description, String status) {
            this.userId = userId;
            this.sign = sign;

            data.setDescription(description);
            data.setStatus(status);
        }
        /**
         * Takes the user id and login sign from EfunResConfiguration at the moment the builder is
         * made, not when build() runs.
         */
        public Builder(Context context, String description, String status) {
            this(EfunResConfiguration.getCurrentEfunUserId(context), EfunResConfiguration.getLoginSign(),
                    description, status);
        }
        public Builder setProductId(String productId) {
            data.setProductId(productId);
            return this;
        }

        public Builder setRoleId(String roleId) {
            data.setRoleId(roleId);
            return this;
        }

        public Builder setRoleName(String roleName) {
            data.setRoleName(roleName);
            return this;
        }

        public Builder setServerCode(String serverCode) {
            data.setServerCode(serverCode);
            return this;
        }

        public Builder setOrderId(String orderId) {
            data.setOrderId(orderId);
            return this;
        }

        /**
         * The remark map is created only on the first call. Repeating a key replaces its earlier
         * value, as HashMap.put does.
         */
        public Builder addRemark(String key, String value) {
            if(data.getRemark() == null) {
                data.setRemark(new HashMap<String, String>());
            }
            data.getRemark().put(key, value);
            return this;
        }

        public EfunGooglePayEventEntity build() {
            return new EfunGooglePayEventEntity(this);
        }
    }


}
