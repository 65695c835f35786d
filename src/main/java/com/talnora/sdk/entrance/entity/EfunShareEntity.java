/*
 * Carries one share request: a share type, the texts and link to share, a picture given as a local
 * path, local bitmaps or a network URL, a WeChat scene and a result callback. The constructor
 * takes every field at once and passes a null user ID to the base, so no identity field is set.
 * Description and link have setters; every other field can be set only through the constructor.
 */
package com.talnora.sdk.entrance.entity;

import android.graphics.Bitmap;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;

/**
 * Share request. Which fields matter depends on the share type: a link, texts, a picture by URL
 * or local path, or local bitmaps.
 */
public class EfunShareEntity extends EfunBaseEntity {
    private static final long serialVersionUID = 1L;

    private EfunShareType shareType;
    /** 分享描述 */
    private String shareDescription;
    /** 分享链接 */
    private String shareLinkUrl;
    /** 分享标题 */
    private String shareCaption;
    /** 分享内容 */
    private String shareContent;
    /** 下载按钮文字 */
    private String shareDownloadTxt;
    /** 本地图片路径 */
    private String shareLocalPictureUrl;
    /** 是否分享本地图片 */
    private boolean isLocalPicture;
    /** 本地图片 */
    private transient Bitmap[] localPictureBitmaps;
    /** 网络图片Url */
    private String sharePictureUrl;
    /** 微信分享场景, see EfunWechatShare */
    private String wechatShareType;
    /**
     * Transient like the bitmap array, so both are null in a deserialized copy; only the strings,
     * the boolean and the share type field are written.
     */
    private transient EfunShareCallback efunShareCallback;

    /**
     * isLocalPicture is taken as given; the constructor does not derive it from whether a local
     * path or bitmaps were passed.
     */
    public EfunShareEntity(EfunShareType shareType, String shareDescription, String shareLinkUrl,
                           String shareCaption, String shareContent, String shareDownloadTxt,
                           String shareLocalPictureUrl, boolean isLocalPicture, Bitmap[] localPictureBitmaps,
                           String sharePictureUrl, String wechatShareType, EfunShareCallback efunShareCallback) {
        // A null user ID; this constructor sets none of the base identity fields, so they all stay
        // null.
        super(null);
        this.shareType = shareType;
        this.shareDescription = shareDescription;
        this.shareLinkUrl = shareLinkUrl;
        this.shareCaption = shareCaption;
        this.shareContent = shareContent;
        this.shareDownloadTxt = shareDownloadTxt;
        this.shareLocalPictureUrl = shareLocalPictureUrl;
        this.isLocalPicture = isLocalPicture;
        // The array reference is stored, not copied, so later changes the caller makes to its
        // elements show through getLocalPictureBitmaps.
        this.localPictureBitmaps = localPictureBitmaps;
        this.sharePictureUrl = sharePictureUrl;
        this.wechatShareType = wechatShareType;
        this.efunShareCallback = efunShareCallback;
    }

    public EfunShareType getShareType() {
        return shareType;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public String getShareLinkUrl() {
        return shareLinkUrl;
    }

    public void setShareLinkUrl(String shareLinkUrl) {
        this.shareLinkUrl = shareLinkUrl;
    }

    public String getShareCaption() {
        return shareCaption;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareDownloadTxt() {
        return shareDownloadTxt;
    }

    public String getShareLocalPictureUrl() {
        return shareLocalPictureUrl;
    }

    public boolean isLocalPicture() {
        return isLocalPicture;
    }

    public Bitmap[] getLocalPictureBitmaps() {
        return localPictureBitmaps;
    }

    public String getSharePictureUrl() {
        return sharePictureUrl;
    }

    public String getWechatShareType() {
        return wechatShareType;
    }

    public EfunShareCallback getEfunShareCallback() {
        return efunShareCallback;
    }

    @Override
    public String toString() {
        // Bitmaps appear only as a count: two bitmaps print as bitmaps=2 and a null array as
        // bitmaps=0. The download text, WeChat scene, callback and base fields are not printed.
        return "shareType=" + shareType + ", shareDescription=" + shareDescription + ", shareLinkUrl=" + shareLinkUrl
                + ", shareCaption=" + shareCaption + ", shareContent=" + shareContent
                + ", shareLocalPictureUrl=" + shareLocalPictureUrl + ", isLocalPicture=" + isLocalPicture
                + ", bitmaps=" + (localPictureBitmaps == null ? 0 : localPictureBitmaps.length)
                + ", sharePictureUrl=" + sharePictureUrl;
    }
}
