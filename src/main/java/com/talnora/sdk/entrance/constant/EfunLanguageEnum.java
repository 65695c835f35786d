/*
 * Wraps the EfunLanguage codes as enum values, so callers pass a checked type instead of a free
 * string. getLanguage returns the wrapped language_COUNTRY text, which EfunSDK.efunSetLanguage
 * passes to EfunResConfiguration.setSDKLanguage.
 */
package com.talnora.sdk.entrance.constant;

/**
 * The EfunLanguage codes as an enum; getLanguage gives the language_COUNTRY code.
 */
public enum EfunLanguageEnum {
    /**
     * Each value takes its string from the EfunLanguage constant with the same suffix. A new
     * language needs a constant there before it can be added here.
     */
    ZH_CH(EfunLanguage.EFUN_LOCALIZED_LANGUAGE_ZH_CH),
    EN_US(EfunLanguage.EFUN_LOCALIZED_LANGUAGE_EN_US),
    ZH_HK(EfunLanguage.EFUN_LOCALIZED_LANGUAGE_ZH_HK),
    KO_KR(EfunLanguage.EFUN_LOCALIZED_LANGUAGE_KO_KR),
    JA_JP(EfunLanguage.EFUN_LOCALIZED_LANGUAGE_JA_JP),
    EN_ID(EfunLanguage.EFUN_LOCALIZED_LANGUAGE_EN_ID),
    DE_DE(EfunLanguage.EFUN_LOCALIZED_LANGUAGE_DE_DE),
    RU_RU(EfunLanguage.EFUN_LOCALIZED_LANGUAGE_RU_RU),
    AR_AE(EfunLanguage.EFUN_LOCALIZED_LANGUAGE_AR_AE),
    PT_PT(EfunLanguage.EFUN_LOCALIZED_LANGUAGE_PT_PT),
    FR_FR(EfunLanguage.EFUN_LOCALIZED_LANGUAGE_FR_FR),
    ES_ES(EfunLanguage.EFUN_LOCALIZED_LANGUAGE_ES_ES),
    TR_TR(EfunLanguage.EFUN_LOCALIZED_LANGUAGE_TR_TR),
    VI_VN(EfunLanguage.EFUN_LOCALIZED_LANGUAGE_VI_VN),
    TH_TH(EfunLanguage.EFUN_LOCALIZED_LANGUAGE_TH_TH);

    /**
     * Final and set once by the constructor, so each value always maps to the same code.
     */
    private final String language;

    EfunLanguageEnum(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }
}
