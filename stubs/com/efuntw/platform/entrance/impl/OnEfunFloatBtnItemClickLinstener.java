// Stand-in for the TW platform module's float-button listener (com.efuntw.platform.entrance.impl).
package com.efuntw.platform.entrance.impl;

public interface OnEfunFloatBtnItemClickLinstener {
    void onClick(String url);
}
