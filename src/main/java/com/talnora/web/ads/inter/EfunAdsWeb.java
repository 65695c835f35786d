package com.talnora.web.ads.inter;

/**
 * The ads wall web page, as its callers see it.
 */
public interface EfunAdsWeb {

    /** Told once the ads wall closes, or when it was not shown at all. */
    interface CloseCallBack {
        /**
         * Also called when the wall never opened, so callers continue either way.
         */
        void webViewClosed();
    }
}
