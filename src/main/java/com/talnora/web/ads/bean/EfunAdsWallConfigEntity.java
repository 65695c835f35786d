/*
 * Holds the display settings of the ads wall as a plain serializable bean: a wall type, four
 * on/off flags, the wall's size, the heights of the close button and the daily hint bar, and the
 * hint's text, colors and corner radius. Callers fill it through the setters before handing it on,
 * and the getters return the stored values unchanged. EfunShapeDrawableBuilder reads the hint
 * background color and corner radius from it to draw the hint bar.
 */
package com.talnora.web.ads.bean;

import android.graphics.Color;

import com.talnora.web.ads.EfunAdsWallEntrance;

import java.io.Serializable;

/**
 * How the ads wall looks: its type, which buttons and hints show, and the sizes as parts of the
 * screen (0 means the default size). Travels to KRADSWebView in the Intent.
 */
public class EfunAdsWallConfigEntity implements Serializable {
    /**
     * Fixed version id, so Java serialization accepts a stream written with this class layout;
     * change it only when older serialized forms should stop reading back.
     */
    private static final long serialVersionUID = 1L;

    private EfunAdsWallEntrance.AdsWallType adsWallType;
    private boolean showBackBtn;
    /**
     * Unlike the other flags, which start false, the close button shows unless a caller turns it
     * off.
     */
    private boolean showCloseBtn = true;
    private boolean showDailyHint;
    /** 是否展示侵权内容 (hides the branded images) */
    private boolean unauthorize;
    /**
     * Both wall sizes start at 1, while the close-button and hint heights below start at 0.
     */
    private float wallScreenPercentageWidth = 1;
    private float wallScreenPercentageHeight = 1;
    private float closeButtonHeightPercentage;
    private float dailyHintHeightPercentage;
    /**
     * Starts as an empty string rather than null, so the text is non-null until setDailyHintText
     * is given null.
     */
    private String dailyHintText = "";
    /**
     * Colors are ARGB ints in the form Android's Color uses.
     */
    private int dailyHintTextColor = Color.WHITE;
    /** background of the daily hint bar */
    private int dailyHintBackgroundColor = 0x99000000;
    /**
     * Given in dp, not pixels: EfunShapeDrawableBuilder converts it with the display density, so
     * the default 8 becomes 16 px on a density 2.0 screen.
     */
    private float dailyHintCornerRadius = 8f;

    public EfunAdsWallEntrance.AdsWallType getAdsWallType() {
        return adsWallType;
    }

    public void setAdsWallType(EfunAdsWallEntrance.AdsWallType adsWallType) {
        this.adsWallType = adsWallType;
    }

    public boolean isShowBackBtn() {
        return showBackBtn;
    }

    public void setShowBackBtn(boolean showBackBtn) {
        this.showBackBtn = showBackBtn;
    }

    public boolean isShowCloseBtn() {
        return showCloseBtn;
    }

    public void setShowCloseBtn(boolean showCloseBtn) {
        this.showCloseBtn = showCloseBtn;
    }

    public boolean isShowDailyHint() {
        return showDailyHint;
    }

    public void setShowDailyHint(boolean showDailyHint) {
        this.showDailyHint = showDailyHint;
    }

    public boolean isUnauthorize() {
        return unauthorize;
    }

    public void setUnauthorize(boolean unauthorize) {
        this.unauthorize = unauthorize;
    }

    public float getWallScreenPercentageWidth() {
        return wallScreenPercentageWidth;
    }

    public void setWallScreenPercentageWidth(float wallScreenPercentageWidth) {
        this.wallScreenPercentageWidth = wallScreenPercentageWidth;
    }

    public float getWallScreenPercentageHeight() {
        return wallScreenPercentageHeight;
    }

    public void setWallScreenPercentageHeight(float wallScreenPercentageHeight) {
        this.wallScreenPercentageHeight = wallScreenPercentageHeight;
    }

    public float getCloseButtonHeightPercentage() {
        return closeButtonHeightPercentage;
    }

    public void setCloseButtonHeightPercentage(float closeButtonHeightPercentage) {
        this.closeButtonHeightPercentage = closeButtonHeightPercentage;
    }

    public float getDailyHintHeightPercentage() {
        return dailyHintHeightPercentage;
    }

    public void setDailyHintHeightPercentage(float dailyHintHeightPercentage) {
        this.dailyHintHeightPercentage = dailyHintHeightPercentage;
    }

    public String getDailyHintText() {
        return dailyHintText;
    }

    public void setDailyHintText(String dailyHintText) {
        this.dailyHintText = dailyHintText;
    }

    public int getDailyHintTextColor() {
        return dailyHintTextColor;
    }

    public void setDailyHintTextColor(int dailyHintTextColor) {
        this.dailyHintTextColor = dailyHintTextColor;
    }

    public int getDailyHintBackgroundColor() {
        return dailyHintBackgroundColor;
    }

    public void setDailyHintBackgroundColor(int dailyHintBackgroundColor) {
        this.dailyHintBackgroundColor = dailyHintBackgroundColor;
    }

    public float getDailyHintCornerRadius() {
        return dailyHintCornerRadius;
    }

    public void setDailyHintCornerRadius(float dailyHintCornerRadius) {
        this.dailyHintCornerRadius = dailyHintCornerRadius;
    }

    /**
     * Lists the type, the four flags, the wall size and the hint text; the two heights, the colors
     * and the corner radius are left out.
     */
    @Override
    public String toString() {
        return "adsWallType=" + adsWallType + ", showBackBtn=" + showBackBtn + ", showCloseBtn=" + showCloseBtn
                + ", showDailyHint=" + showDailyHint + ", unauthorize=" + unauthorize
                + ", width=" + wallScreenPercentageWidth + ", height=" + wallScreenPercentageHeight
                + ", dailyHintText=" + dailyHintText;
    }
}
