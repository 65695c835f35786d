/*
 * Reuses the payment request entity to carry a check of pending pay orders, and declares string
 * keys for its outcomes: no orders, query failed, consumed and consume failed.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.entrance.constant.EfunPayType;

public class EfunCheckPayOrdersEntity extends EfunPayEntity {

    public static final String EFUN_CHECK_PAY_ORDERS_NO_ORDERS = "efun_check_pay_orders_no_orders";
    public static final String EFUN_CHECK_PAY_ORDERS_QUERY_FAILED = "efun_check_pay_orders_query_failed";
    public static final String EFUN_CHECK_PAY_ORDERS_CONSUMED = "efun_check_pay_orders_consumed";
    public static final String EFUN_CHECK_PAY_ORDERS_CONSUME_FAILED = "efun_check_pay_orders_consume_failed";


    public EfunCheckPayOrdersEntity(String serverCode, String roleId, String userId, String userName, String language) {
        // Goes through the PAY_GOOGLE constructor, so userName fills the parent's sign slot,
        // remark and productId are null, and payStone and payMoney become empty strings.
        super(serverCode, roleId, userId, userName, language, null, null, null);
    }

    public EfunCheckPayOrdersEntity(EfunPayType payType, String serverCode, String roleId, String userId, String userName, String language
    ) {
        // Calls the ten-argument amount constructor, which leaves remark, payStone, payMoney, the
        // callback and productId all null.
        super(payType, serverCode, roleId, userId, userName, language, null, null, null, null);
    }

}
