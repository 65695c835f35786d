// Stand-in for the maker's VK SDK module login callback (com.talnora.vk.sdk.callback.VkLoginCallback).
package com.talnora.vk.sdk.callback;

public interface VkLoginCallback {
    void loginCallback(String uid);
}
