/*
 * Builds a share entity of type EFUN_SHARE_KAKAO that carries only the text, link URL and image
 * URL, with false for the boolean argument and null for every other one.
 */
package com.talnora.interfaces.feature.share.util;

import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

public class EfunKakaoShare {

    public static EfunShareEntity getKakaoShareEntity(String linkUrl, String text, String imageUrl){
        return new EfunShareEntity(EfunShareType.EFUN_SHARE_KAKAO,
                text, linkUrl, null, null, null, null,
                false, null, imageUrl, null, null);
    }
}
