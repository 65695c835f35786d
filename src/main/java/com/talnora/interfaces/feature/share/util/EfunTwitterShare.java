package com.talnora.interfaces.feature.share.util;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

/**
 * Builds Twitter share entities. Twitter posts the description as the tweet text.
 */
public class EfunTwitterShare {

    /**
     * @param linkUrl     link added to the tweet
     * @param content     the tweet text
     * @param description kept as the share's description when content is empty
     */
    public static EfunShareEntity getTwitterShareEntity(String linkUrl, String content, String description,
                                                        EfunShareCallback callback) {
        // Same fallback as LINE: the text is content unless it is null or empty, then description,
        // which may itself be null.
        String text = content == null || content.length() == 0 ? description : content;
        return new EfunShareEntity(EfunShareType.EFUN_SHARE_TWITTER,
                text, linkUrl, null, content, null, null,
                false, null, null, null, callback);
    }
}
