package com.talnora.core.callback;
public interface EfunPayCallBack { void onPaySuccess(android.os.Bundle b); void onPayFailure(android.os.Bundle b); }
