// Stand-in for the TW platform module's page-close callback (com.efuntw.platform.entrance.impl).
package com.efuntw.platform.entrance.impl;

public interface OnEfunPageCloseCallBack {
    void callBack();
}
