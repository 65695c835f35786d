package com.talnora.web.ads.callback;

import java.util.ArrayList;

/**
 * Answer of the unified switch for the ads wall: whether to show it, and the pages to show.
 */
public interface EfunAdsWallUniControlCallback {
    /**
     * showUrlList lists the pages to show when the switch allows the wall.
     */
    void onUniControlReturn(boolean isSuccess, ArrayList<String> showUrlList);
}
