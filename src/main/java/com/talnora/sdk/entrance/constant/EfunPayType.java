package com.talnora.sdk.entrance.constant;

import java.io.Serializable;

/** 支付类型 */
public enum EfunPayType implements Serializable {

  /** google支付 */
  PAY_GOOGLE,
  /**
   * Web-based Google payment, kept separate from PAY_GOOGLE so callers can choose the in-app or
   * web flow.
   */
  PAY_GOOGLE_WEB,
  /**
   * Payment routed to a third-party platform rather than an Efun channel.
   */
  PAY_THIRD_PLATFORM,
  /** T-Store支付 */
  PAY_TSTROE,
  /** 文化币支付 */
  PAY_CULTURELAND,
  /** Kakao支付type */
  PAY_KAKAO,
  /** 韩国naver支付 */
  PAY_NAVER,
  /** 韩国OLLEH Market支付 */
  PAY_OLLEH,
  /** LG Uplus支付 */
  PAY_UPLUS,
  /** amazon */
  PAY_AMAZON,
  /**
   * Listed without a description; it is selected by name like every other constant.
   */
  PAY_VNG,
  /** mol支付-email登入会呼叫 */
  PAY_MOLSTORE,
  /** 通过Atomic 钱包支付即email登入支付 */
  PAY_MOLSTORE_WALLET,
  /** 通过mol平台点卡支付 */
  PAY_MOLSTORE_PIN,
  /** 菲律宾CyPay SMS支付 */
  PAY_CYPAY,
  /** FTM印尼支付 */
  PAY_FTM,
  /** 印尼馬猴支付 */
  PAY_MP,
  /** 马猴支付--U Points支付 */
  PAY_MP_UPOINT,
  /** 马猴支付-- ATM BCA支付 */
  PAY_MP_ATM_BCA,
  /** 马猴支付-- ATM Bersama支付 */
  PAY_MP_ATM_BERSAMA,
  /** 馬猴支付-XL Airtime With 3% Telco Fee */
  PAY_MP_XL_AIRTIME,
  /** BM支付 */
  PAY_BM,
  /** BM SMS支付 */
  PAY_BM_SMS,
  /** BM 12Call通道支付 */
  PAY_BM_12CALL,
  /** BM True Money通道支付 */
  PAY_BM_TRUEMONEY,
  /** BM Happy通道支付 */
  PAY_BM_HAPPY,
  /** BM In-Direct Carrier Billing渠道 (即先用xl airtime卡充值钱包支付,再用bm钱包支付[消耗bm钱包钻石]) */
  PAY_BM_SMS_XL,
  /** BM In-Direct Carrier Billing渠道 (即先用Telkomsel sms充值钱包支付,再用bm钱包支付[消耗bm钱包钻石]) */
  PAY_BM_SMS_TELKOMSEL,
  /** BM 支付渠道(点卡支付,再用bm钱包支付[消耗bm钱包钻石]) */
  PAY_BM_CARD_MOGPLAY,
  /** BM 支付渠道(点卡支付,再用bm钱包支付[消耗bm钱包钻石]) Direct Carrier Billing支付 */
  PAY_BM_CARD_TELKOMSEL,
  /** BM线下充值方案 */
  PAY_BM_OFFLINE_ATM,
  /** BM线下充值方案 */
  PAY_BM_OFFLINE_OTC,
  /** BM 的SMS支付-越南 */
  PAY_BM_SMS_VN,
  /** BM 的卡支付-越南 HOPE 通道 */
  PAY_BM_CARD_HOPE,
  /** BM 的卡支付-越南 MOBIFONE 通道 */
  PAY_BM_CARD_MOBIFONE,
  /** BM 的卡支付-越南 VIETTEL 通道 */
  PAY_BM_CARD_VIETTEL,
  /** BM 的卡支付-越南 VINAFONE 通道 */
  PAY_BM_CARD_VINAFONE,
  /** BM 的卡支付-越南 VTC 通道 */
  PAY_BM_CARD_VTC,
  /** BM 的BANK支付-越南 */
  PAY_BM_BANK_VN,
  /** THPLUS SMS支付通道 */
  PAY_THPLUS_SMS,
  /** THPLUS CARDS支付通道(钱包支付) */
  PAY_THPLUS_CARDS,
  /** THPLUS 12CALL CARDS支付通道(点卡支付) */
  PAY_THPLUS_CARD_12CALL,
  /** THPLUS HAPPY CARDS支付通道(点卡支付) */
  PAY_THPLUS_CARD_HAPPY,
  /** THPLUS TRUE CARDS支付通道(点卡支付) */
  PAY_THPLUS_CARD_TRUEMONEY,
  /** THPLUS MOL支付 */
  PAY_THPLUS_CARD_MOLPOINTS,
  /** SMS支付类型 */
  PAY_SMS,
  /** CashCard Web API 支付 */
  PAY_CASHCARDWEBAPI,
  /** CashCard Web API 支付 O2C */
  PAY_CASHCARDWEBAPI_O2C,
  /** CashCard Web API 支付 HAPPY */
  PAY_CASHCARDWEBAPI_HAPPY,
  /** CashCard Web API 支付 TRUE-MONEY */
  PAY_CASHCARDWEBAPI_TRUEMONEY,
  /** CashCard Web API 支付 MOL-POINTS */
  PAY_CASHCARDWEBAPI_MOL_POINT,
  /** 华为支付 */
  PAY_HUAWEI,
  /** UPPAY SMS支付-通过手机验证码支付 */
  PAY_UP_SMS,
  /** UPPAY 支付 -通过卡 支付 */
  PAY_UP_CARD,
  /** UPPAY 支付 -通过 银行卡扫码 支付 */
  PAY_UP_BANK,
  /** Ali支付：支付宝 */
  PAY_ALI,
  /** WX: 微信 */
  PAY_WX,
  /** SAMS支付: 三星平台直接支付 不需要跳转三星支付页面 */
  PAY_SAMS,
  /** TOPUPCARD:点卡(viettel)支付 */
  PAY_NGAN_CARD_VIETTEL,
  /** TOPUPCARD:点卡(Vinaphone)支付 */
  PAY_NGAN_CARD_VINAPHONE,
  /** TOPUPCARD:点卡(Mobiphone)支付 */
  PAY_NGAN_CARD_MOBIFONE,
  /** BANK:点卡(bank)支付 */
  PAY_NGAN_BANK
}
