/*
 * Collects the locale codes the SDK accepts as string constants, each written as language_REGION
 * with an underscore and one per listed market.
 */
package com.talnora.sdk.entrance.constant;

/**
 * Declares only public static final String fields and has no methods or state; each value is a
 * compile-time constant, so code that refers to one must be recompiled after the value changes.
 */
public class EfunLanguage {

    /**
     * 中国
     */
    public static final String EFUN_LOCALIZED_LANGUAGE_ZH_CH="zh_CH";
    /**
     *美国
     */
    public static final String EFUN_LOCALIZED_LANGUAGE_EN_US = "en_US";
    /**
     * 台湾、香港
     */
    public static final String EFUN_LOCALIZED_LANGUAGE_ZH_HK="zh_HK";
    /**
     * 韩国
     */
    public static final String EFUN_LOCALIZED_LANGUAGE_KO_KR = "ko_KR";
    /**
     * 日本
     */
    public static final String EFUN_LOCALIZED_LANGUAGE_JA_JP = "ja_JP";
    /**
     * 印尼
     */
    public static final String EFUN_LOCALIZED_LANGUAGE_EN_ID = "en_ID";
    /**
     * 德国
     */
    public static final String EFUN_LOCALIZED_LANGUAGE_DE_DE = "de_DE";
    /**
     * 俄罗斯
     */
    public static final String EFUN_LOCALIZED_LANGUAGE_RU_RU  = "ru_RU";
    /**
     * 中东
     */
    public static final String EFUN_LOCALIZED_LANGUAGE_AR_AE = "ar_AE";
    /**
     * 葡萄牙
     */
    public static final String EFUN_LOCALIZED_LANGUAGE_PT_PT = "pt_PT";
    /**
     * 法国
     */
    public static final String EFUN_LOCALIZED_LANGUAGE_FR_FR = "fr_FR";
    /**
     * 西班牙
     */
    public static final String EFUN_LOCALIZED_LANGUAGE_ES_ES = "es_ES";
    /**
     * 土耳其
     */
    public static final String EFUN_LOCALIZED_LANGUAGE_TR_TR = "tr_TR";
    /**
     * 越南
     */
    public static final String EFUN_LOCALIZED_LANGUAGE_VI_VN = "vi_VN";
    /**
     * 泰国
     */
    public static final String EFUN_LOCALIZED_LANGUAGE_TH_TH = "th_TH";
}
