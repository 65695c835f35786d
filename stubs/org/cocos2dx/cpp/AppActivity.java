package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.cpp.efun.EfunBridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the cocos2d-x game's activity (the host program, not rebuilt): a plain Activity that
 * initialises the SDK through EfunBridge and forwards its lifecycle to it. The native callbacks the
 * bridge reports to are plain static methods that print what they get and keep it in {@link #RECEIVED}.
 */
public class AppActivity extends Activity {

    /** What the native callbacks got, in order, e.g. "nativeEfunLoginSuccess(uid, sign, 1700000000, 1)". */
    public static final List<String> RECEIVED = Collections.synchronizedList(new ArrayList<String>());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EfunBridge.init(this);
        EfunBridge.onCreate2(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EfunBridge.onStart2();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        EfunBridge.onRestart2();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EfunBridge.onResume2();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EfunBridge.onPause2();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EfunBridge.onStop2();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EfunBridge.onDestroy2();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EfunBridge.onActivityResult2(requestCode, resultCode, data);
    }

    private static void report(String call) {
        RECEIVED.add(call);
        System.out.println("[cocos] " + call);
    }

    public static void nativeEfunLoginSuccess(String userId, String sign, String timestamp, int type) {
        report("nativeEfunLoginSuccess(" + userId + ", " + sign + ", " + timestamp + ", " + type + ")");
    }

    public static void nativeEfunLogoutSuccess() {
        report("nativeEfunLogoutSuccess()");
    }

    public static void nativeEfunPurchaseResult(int result) {
        report("nativeEfunPurchaseResult(" + result + ")");
    }
}
