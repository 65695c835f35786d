/*
 * Keeps the single close callback for the ad web page in static state. setWebCloseCallback clears
 * and refills a one-slot list, and webCloseClick invokes whatever callback is stored.
 */
package com.talnora.web.ads.core;

import com.talnora.web.ads.inter.EfunAdsWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * 关闭回调管理类
 *
 */

public class EfunCloseCallbackManager {

    private static EfunCloseCallbackManager manager = new EfunCloseCallbackManager();

    /**
     * Static, so it is shared by every caller in the process; setWebCloseCallback keeps it at one
     * entry or fewer.
     */
    private static final List<EfunAdsWeb.CloseCallBack> closeList = new ArrayList<EfunAdsWeb.CloseCallBack>();

    private EfunCloseCallbackManager(){
    }

    public static synchronized EfunCloseCallbackManager getInstant(){
        if (manager == null){
            manager = new EfunCloseCallbackManager();
        }
        return manager;
    }

    /******************************** webCloseCallback ***********************************/
    public void setWebCloseCallback(EfunAdsWeb.CloseCallBack closeCallBack) {
        if (closeList != null){
            closeList.clear();
            // A null callback may be stored; webCloseClick then does nothing.
            closeList.add(closeCallBack);
        }
    }

    private EfunAdsWeb.CloseCallBack getWebCloseCallBack(){
        if (closeList != null){
            if (closeList.size() > 0) {
                return closeList.get(0);
            }
        }
        return null;
    }

    public void webCloseClick(){
        EfunAdsWeb.CloseCallBack callBack = getWebCloseCallBack();
        if (callBack != null){
            // The callback stays registered after firing, so a second call invokes it again until
            // it is replaced.
            callBack.webViewClosed();
        }
    }
}
