/*
 * Mutable holder of the game's configuration strings: ParamsBuilder fills one from
 * EfunResConfiguration and string resources, and EfunSdkDataSubmitUtil.sumbitConfigCn hands it to
 * SDKDataManager.submit as the payload. Every field starts null and stays null unless a builder
 * sets it.
 */
package com.talnora.sdkdata.entity;

public class GameConfig {
    /**
     * Holds the manifest text given to sumbitConfigCn, which also sends that same text as the
     * submit message.
     */
    private String AndroidManifest;

    private String appPlatform;

    /**
     * Set only by builderGameConfig from EfunResConfiguration.getApplicationId;
     * builderGameConfigCn leaves it null.
     */
    private String fbApplicationId;

    /**
     * Like the Facebook id, filled only by builderGameConfig, here from
     * getGoogleAnalyticsTrackingId.
     */
    private String googleAnalyticsTrackingId;

    private String gameCode;

    private String appKey;

    private String language;

    /**
     * This and the four ad fields after it are set only by ParamsBuilder.setAdsIds, which
     * builderGameConfig calls and which fills them only when ParamUtils.hasAdvertUtil() is false;
     * builderGameConfigCn never sets them.
     */
    private String chartBoostAppid;

    private String chartBoostAppsignature;

    private String appflyerAppid;

    private String adwordsConversionid;

    private String adwordsLable;


    public String getAndroidManifest() {
        return AndroidManifest;
    }

    public void setAndroidManifest(String androidManifest) {
        // The parameter differs from the capitalized field only in case, so the plain assignment
        // targets the field without this.
        AndroidManifest = androidManifest;
    }

    public String getChartBoostAppid() {
        return chartBoostAppid;
    }

    public void setChartBoostAppid(String chartBoostAppid) {
        this.chartBoostAppid = chartBoostAppid;
    }

    public String getChartBoostAppsignature() {
        return chartBoostAppsignature;
    }

    public void setChartBoostAppsignature(String chartBoostAppsignature) {
        this.chartBoostAppsignature = chartBoostAppsignature;
    }

    public String getAppflyerAppid() {
        return appflyerAppid;
    }

    public void setAppflyerAppid(String appflyerAppid) {
        this.appflyerAppid = appflyerAppid;
    }

    public String getAdwordsConversionid() {
        return adwordsConversionid;
    }

    public void setAdwordsConversionid(String adwordsConversionid) {
        this.adwordsConversionid = adwordsConversionid;
    }

    public String getAdwordsLable() {
        return adwordsLable;
    }

    public void setAdwordsLable(String adwordsLable) {
        this.adwordsLable = adwordsLable;
    }


    public String getAppPlatform() {
        return appPlatform;
    }

    public void setAppPlatform(String appPlatform) {
        this.appPlatform = appPlatform;
    }

    public String getFbApplicationId() {
        return fbApplicationId;
    }

    public void setFbApplicationId(String fbApplicationId) {
        this.fbApplicationId = fbApplicationId;
    }

    public String getGoogleAnalyticsTrackingId() {
        return googleAnalyticsTrackingId;
    }

    public void setGoogleAnalyticsTrackingId(String googleAnalyticsTrackingId) {
        this.googleAnalyticsTrackingId = googleAnalyticsTrackingId;
    }

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }


    /**
     * The URL fields come in preferred/spare pairs per service; builderGameConfigCn fills the
     * Login, Ads, Pay and Dynamic pairs, and only builderGameConfig also fills the Fb and
     * GameDomain pairs.
     */
    private String LoginPreferredUrl;
    private String LoginSpareUrl;

    private String AdsPreferredUrl;
    private String AdsSpareUrl;

    /**
     * Filled from EfunResConfiguration.getEfunPayPreferredUrl and getEfunPaySpareUrl.
     */
    private String PayPreferredUrl;
    private String PaySpareUrl;

    private String FbPreferredUrl;
    private String FbSpareUrl;

    /**
     * Filled from getGamePreferredUrl and getGameSpareUrl; the preferred value is the same one
     * builderPost sends as gameUrl for role checks.
     */
    private String GamePreferredDomainUrl;
    private String GameSpareDomainUrl;

    /**
     * The Dynamic pair is set by both builders, so a Cn payload and a full payload read it from
     * the same source.
     */
    private String DynamicPreferredUrl;
    private String DynamicSpareUrl;

    public String getLoginPreferredUrl() {
        return LoginPreferredUrl;
    }

    public void setLoginPreferredUrl(String loginPreferredUrl) {
        LoginPreferredUrl = loginPreferredUrl;
    }

    public String getLoginSpareUrl() {
        return LoginSpareUrl;
    }

    public void setLoginSpareUrl(String loginSpareUrl) {
        LoginSpareUrl = loginSpareUrl;
    }

    public String getAdsPreferredUrl() {
        return AdsPreferredUrl;
    }

    public void setAdsPreferredUrl(String adsPreferredUrl) {
        AdsPreferredUrl = adsPreferredUrl;
    }

    public String getAdsSpareUrl() {
        return AdsSpareUrl;
    }

    public void setAdsSpareUrl(String adsSpareUrl) {
        AdsSpareUrl = adsSpareUrl;
    }

    public String getPayPreferredUrl() {
        return PayPreferredUrl;
    }

    public void setPayPreferredUrl(String payPreferredUrl) {
        PayPreferredUrl = payPreferredUrl;
    }

    public String getPaySpareUrl() {
        return PaySpareUrl;
    }

    public void setPaySpareUrl(String paySpareUrl) {
        PaySpareUrl = paySpareUrl;
    }

    public String getFbPreferredUrl() {
        return FbPreferredUrl;
    }

    public void setFbPreferredUrl(String fbPreferredUrl) {
        FbPreferredUrl = fbPreferredUrl;
    }

    public String getFbSpareUrl() {
        return FbSpareUrl;
    }

    public void setFbSpareUrl(String fbSpareUrl) {
        FbSpareUrl = fbSpareUrl;
    }

    public String getGamePreferredDomainUrl() {
        return GamePreferredDomainUrl;
    }

    public void setGamePreferredDomainUrl(String gamePreferredDomainUrl) {
        GamePreferredDomainUrl = gamePreferredDomainUrl;
    }

    public String getGameSpareDomainUrl() {
        return GameSpareDomainUrl;
    }

    public void setGameSpareDomainUrl(String gameSpareDomainUrl) {
        GameSpareDomainUrl = gameSpareDomainUrl;
    }

    public String getDynamicPreferredUrl() {
        return DynamicPreferredUrl;
    }

    public void setDynamicPreferredUrl(String dynamicPreferredUrl) {
        DynamicPreferredUrl = dynamicPreferredUrl;
    }

    public String getDynamicSpareUrl() {
        return DynamicSpareUrl;
    }

    /**
     * Like every setter here it only stores the value; no URL format is checked.
     */
    public void setDynamicSpareUrl(String dynamicSpareUrl) {
        DynamicSpareUrl = dynamicSpareUrl;
    }

}
