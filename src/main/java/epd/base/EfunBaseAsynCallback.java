/*
 * A no-argument signal that an asynchronous step has finished.
 */
package epd.base;

/**
 * 异步步骤完成后的回调（平台初始化、用户信息等步骤串联使用）
 */
public interface EfunBaseAsynCallback {
    void callback();
}
