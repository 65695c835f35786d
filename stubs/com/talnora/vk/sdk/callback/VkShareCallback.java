// Stand-in for the maker's VK SDK module share callback (com.talnora.vk.sdk.callback.VkShareCallback).
package com.talnora.vk.sdk.callback;

public interface VkShareCallback {
    void shareSuccess();

    void shareCancel();

    void shareError();
}
