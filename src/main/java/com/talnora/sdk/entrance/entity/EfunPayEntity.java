/*
 * Holds one payment request: channel type, product, pass-through remark, amount, stone count, card
 * data and result callback, plus an optional purchase hook, cashier source and custom cashier
 * Activity. Every constructor funnels into the full eleven-argument one. Each payment-field setter
 * restamps a seconds-resolution timestamp, so equals and hashCode treat the entity as new after
 * any such change. toString renders Gson JSON and falls back to a hand-built summary if
 * serialization throws.
 */
package com.talnora.sdk.entrance.entity;

import android.app.Activity;

import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.os.extra.IGoolgePruch;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.google.gson.Gson;

/**
 * 充值请求实体
 */
public class EfunPayEntity extends EfunBaseEntity {
  /** 充值类型 */
  private EfunPayType payType;
  /** 游戏内产品id */
  private String productId;
  /** 透传信息 */
  private String remark;

  /** 支付金额(元) */
  private String payMoney;
  /** 游戏币数量(钻石) */
  private String payStone;
  /** 点卡支付信息 */
  private String payCardData;

  /**
   * Request time in whole seconds since the epoch; the constructor sets it, each payment-field
   * setter refreshes it, and equals and hashCode both include it.
   */
  private long efunPayTimestamp;
  /** 充值回调 */
  private transient EfunPayCallBack efunPayCallBack;

  /** 活动用的购买接口 */
  private IGoolgePruch goolgePruch;

  /** 内购支付成功后 发送给收银台的信息 */
  private String payFrom = null;
  /** 接入商自身支付页面 */
  private Class clz = null;

  /**
   * Returns the class stored by setPaystoreUiActivity, or null if it was never set.
   */
  public Class getClz() {
    return clz;
  }

  /**
   * 当支付方式为customer_paystore后 可以设置接入商自身的支付收银台，屏蔽掉efun的收银台页面
   *
   * @param clz clz 继承自Activity用来响应startActivityForResult
   */
  public void setPaystoreUiActivity(Class<? extends Activity> clz) {
    // The bounded parameter limits callers to Activity subclasses, even though the field itself is
    // a raw Class.
    this.clz = clz;
  }

  /**
   * 支付类型为 PAY_GOOGLE
   *
   * @param efunPayCallBack 支付回调
   * @param language 当前语言
   * @param productId 需支付的产品ID
   * @param remark 透传参数(支付后原样返回给CP)
   * @param roleId 角色ID
   * @param serverCode 服务器代码
   * @param sign 当前用户秘钥
   * @param userId 当前用户ID
   */
  public EfunPayEntity(
      String serverCode,
      String roleId,
      String userId,
      String sign,
      String language,
      String remark,
      String productId,
      EfunPayCallBack efunPayCallBack) {
    // Fixes the channel to PAY_GOOGLE; the nine-argument constructor it calls then sets payStone
    // and payMoney to empty strings.
    this(
        EfunPayType.PAY_GOOGLE,
        serverCode,
        roleId,
        userId,
        sign,
        language,
        remark,
        productId,
        efunPayCallBack);
  }

  /**
   * 不带产品ID
   *
   * @param payStone 订单钻石数
   * @param payMoney 订单金额
   */
  public EfunPayEntity(
          EfunPayType payType,
          String serverCode,
          String roleId,
          String userId,
          String sign,
          String language,
          String remark,
          String payStone,
          String payMoney,
          EfunPayCallBack efunPayCallBack
  ) {
    // Passes null as productId, so amount-based requests carry payStone and payMoney but no
    // product.
    this(payType, serverCode, roleId, userId, sign, language, remark, null, payStone, payMoney, efunPayCallBack);
  }


  /**
   * @param payType 支付类型，通用参数
   * @param productId 接入商游戏商品ID
   * @param remark 透传参数(支付后原样返回给接入商)
   * @param roleId 角色ID
   * @param serverCode 服务器代码
   * @param sign 当前用户秘钥
   * @param userId 当前用户ID
   */
  public EfunPayEntity(
      EfunPayType payType,
      String serverCode,
      String roleId,
      String userId,
      String sign,
      String language,
      String remark,
      String productId,
      EfunPayCallBack efunPayCallBack) {
    // Product-based requests get empty strings, not null, for payStone and payMoney; payCardData
    // is never set by any constructor.
    this(payType, serverCode, roleId, userId, sign, language, remark, productId, "", "", efunPayCallBack);
  }

  /**
   * @param payStone 订单钻石数
   * @param payMoney 订单金额
   */
  public EfunPayEntity(EfunPayType payType, String serverCode, String roleId, String userId, String sign, String language, String remark, String productId, String payStone, String payMoney, EfunPayCallBack efunPayCallBack) {
    super(serverCode, roleId, userId, sign, language);
    this.payType=payType;
    this.remark = remark;
    this.productId = productId;
    this.payStone = payStone;
    this.payMoney = payMoney;
    this.efunPayCallBack = efunPayCallBack;
    // Stamps the creation time, so two entities built from the same arguments in different seconds
    // compare unequal.
    updateTimestamp();
  }

  private void updateTimestamp() {
    // Integer division drops the milliseconds, e.g. 12345 ms becomes 12, so changes made within
    // the same second keep the same timestamp.
    efunPayTimestamp = System.currentTimeMillis() / 1000;
  }

  /**
   * 返回充值的回调。
   *
   * @return efunPayCallBack
   */
  public EfunPayCallBack getEfunPayCallBack() {
    return efunPayCallBack;
  }

  /**
   * 充值回调。
   *
   * @param efunPayCallBack efunPayCallBack
   */
  public void setEfunPayCallBack(EfunPayCallBack efunPayCallBack) {
    this.efunPayCallBack = efunPayCallBack;

    // This setter, like the payType, productId, remark, payMoney, payStone and payCardData
    // setters, refreshes the timestamp after storing the value.
    updateTimestamp();
  }

  /**
   * 支付渠道
   *
   * @return payType
   */
  public EfunPayType getPayType() {
    return this.payType;
  }

  /**
   * 支付渠道
   *
   * @param payType payType
   */
  public void setPayType(EfunPayType payType) {
    this.payType = payType;

    updateTimestamp();
  }

  /**
   * google Play 对应的 productid
   *
   * @return 产品的id
   */
  public String getProductId() {
    return this.productId;
  }

  /**
   * google Play 对应的 productid
   *
   * @param productId productId
   */
  public void setProductId(String productId) {
    this.productId = productId;

    updateTimestamp();
  }

  /**
   * remark
   *
   * @return remark
   */
  public String getRemark() {
    return this.remark;
  }

  /**
   * remark
   *
   * @param remark remark
   */
  public void setRemark(String remark) {
    this.remark = remark;

    updateTimestamp();
  }

  /**
   * 游戏充值金额
   *
   * @return payMoney
   */
  public String getPayMoney() {
    return payMoney;
  }

  /**
   * 游戏充值金额
   *
   * @param payMoney paymoney
   */
  public void setPayMoney(String payMoney) {
    this.payMoney = payMoney;

    updateTimestamp();
  }

  /**
   * 游戏充值的钻石或者现金点数
   *
   * @return payStone
   */
  public String getPayStone() {
    return this.payStone;
  }

  /**
   * 游戏充值的钻石或者现金点数
   *
   * @param payStone 游戏充值的钻石或者现金点数
   */
  public void setPayStone(String payStone) {
    this.payStone = payStone;

    updateTimestamp();
  }

  /**
   * 点卡支付信息
   *
   * @return payCardData
   */
  public String getPayCardData() {
    return this.payCardData;
  }

  /**
   * 点卡支付信息
   *
   * @param payCardData payCardData
   */
  public void setPayCardData(String payCardData) {
    this.payCardData = payCardData;

    updateTimestamp();
  }

  public IGoolgePruch getGoolgePruch() {
    return goolgePruch;
  }

  public void setGoolgePruch(IGoolgePruch pruch) {
    // Unlike the payment-field setters, this setter and setPayFrom leave the timestamp alone, and
    // neither field takes part in equals or hashCode.
    this.goolgePruch = pruch;
  }

  public String getPayFrom() {
    return payFrom;
  }

  public void setPayFrom(String payFrom) {
    this.payFrom = payFrom;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The exact class match means an EfunCheckPayOrdersEntity never equals a plain EfunPayEntity
    // that holds the same fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    EfunPayEntity entity = (EfunPayEntity) o;

    // Checks the timestamp first, then payType by identity, then the string fields and the
    // callback null-safely; inherited fields, goolgePruch, payFrom and clz are not compared.
    return efunPayTimestamp == entity.efunPayTimestamp
        && payType == entity.payType
        && (productId != null ? productId.equals(entity.productId) : entity.productId == null)
        && (remark != null ? remark.equals(entity.remark) : entity.remark == null)
        && (payMoney != null ? payMoney.equals(entity.payMoney) : entity.payMoney == null)
        && (payStone != null ? payStone.equals(entity.payStone) : entity.payStone == null)
        && (payCardData != null
            ? payCardData.equals(entity.payCardData)
            : entity.payCardData == null)
        && (efunPayCallBack != null
            ? efunPayCallBack.equals(entity.efunPayCallBack)
            : entity.efunPayCallBack == null);
  }

  @Override
  public int hashCode() {
    // Mixes the same fields that equals compares, using the usual 31 multiplier, so equal entities
    // get equal hashes.
    int result = payType != null ? payType.hashCode() : 0;
    result = 31 * result + (productId != null ? productId.hashCode() : 0);
    result = 31 * result + (remark != null ? remark.hashCode() : 0);
    result = 31 * result + (payMoney != null ? payMoney.hashCode() : 0);
    result = 31 * result + (payStone != null ? payStone.hashCode() : 0);
    result = 31 * result + (payCardData != null ? payCardData.hashCode() : 0);
    result = 31 * result + (efunPayCallBack != null ? efunPayCallBack.hashCode() : 0);
    // Folds the 64-bit timestamp into an int by XORing its high and low halves; for a value of 5
    // the high half is 0, so the result is 5.
    result = 31 * result + (int) (efunPayTimestamp ^ (efunPayTimestamp >>> 32));
    return result;
  }

  @Override
  public String toString() {
    String string;

    // Gson skips the transient efunPayCallBack field, so the callback never appears in the JSON.
    try {
      // JSON serialization of the entity
      string = new Gson().toJson(this);
    } catch (Exception | Error ignored) {
      // Catching Error as well as Exception means any serialization failure still yields a string;
      // this summary lists only the payment fields and the timestamp.
      string =
          new StringBuilder()
              .append("payType=")
              .append(payType)
              .append(", productId=")
              .append(productId)
              .append(", remark=")
              .append(remark)
              .append(", payMoney")
              .append(payMoney)
              .append(", payStone")
              .append(payStone)
              .append(", payCardData=")
              .append(payCardData)
              .append(", efunPayTimestamp")
              .append(efunPayTimestamp)
              .toString();
    }

    return string;
  }
}
