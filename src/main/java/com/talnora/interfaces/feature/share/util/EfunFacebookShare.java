/*
 * Static builders for Facebook share entities. Each fills the twelve-argument EfunShareEntity
 * constructor with the Facebook share type and the callback, and the builders differ only in which
 * slots carry data.
 */
package com.talnora.interfaces.feature.share.util;

import android.graphics.Bitmap;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

/**
 * Builds Facebook share entities.
 */
public class EfunFacebookShare {

    /** Shares local pictures (bitmaps). */
    public static EfunShareEntity getFBLocalPicShareEntity(Bitmap[] bitmaps, EfunShareCallback callback) {
        // Picture form: the boolean slot is true and the bitmap array fills the slot after it,
        // while every text and URL slot stays null.
        return new EfunShareEntity(EfunShareType.EFUN_SHARE_FACEBOOK,
                null, null, null, null, null, null,
                true, bitmaps, null, null, callback);
    }

    /** Shares a link with its caption, description and picture URL. */
    public static EfunShareEntity getFBLinkShareEntity(String linkUrl, String caption, String description,
                                                       String pictureUrl, EfunShareCallback callback) {
        // Link form: description, link URL and caption take slots two to four, the boolean is
        // false, and the picture URL goes in slot ten.
        return new EfunShareEntity(EfunShareType.EFUN_SHARE_FACEBOOK,
                description, linkUrl, caption, null, null, null,
                false, null, pictureUrl, null, callback);
    }
}
