package com.talnora.interfaces.feature.share.util;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

/**
 * Builds LINE share entities. LINE sends the description and the link as one text message.
 */
public class EfunLineShare {

    /**
     * @param linkUrl     link sent after the text
     * @param description used when content is empty
     * @param content     the message text
     */
    public static EfunShareEntity getLineShareEntity(String linkUrl, String description, String content,
                                                     EfunShareCallback callback) {
        // Null or empty content falls back to description; content itself is still passed as is,
        // so the entity may hold a null content.
        String text = content == null || content.length() == 0 ? description : content;
        return new EfunShareEntity(EfunShareType.EFUN_SHARE_LINE,
                text, linkUrl, null, content, null, null,
                false, null, null, null, callback);
    }
}
