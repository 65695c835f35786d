/*
 * Implements S2SListener by forwarding each callback to the EfunAdsEntrance singleton for the
 * given Context, passing the same arguments through. Before it forwards, s2sRunEvery reads the
 * app's own package signatures and logs a Base64 digest of each one. A failed lookup or digest is
 * only printed and does not stop the forward call.
 */
package com.talnora.os.sdk.ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.talnora.ads.callback.S2SListener;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.os.ads.EfunAdsEntrance;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * S2S广告回调类
 */
public class S2SAdvert implements S2SListener {


    @Override
    public void s2sRunEvery(Context context, Intent inVal, int outVal) {

        try {
            // GET_SIGNATURES returns the signing certificates, and the loop logs one line for
            // each, so an app signed with several certificates logs several hashes.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // "SHA" names SHA-1 in the standard Java providers, which gives a 20-byte digest
                // that Base64 encodes to 28 characters including padding.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                EfunLogUtil.logI("efunLog", "hashkey=" + Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }
        // This call sits after the try block, so it runs even when the hash logging failed.
        EfunAdsEntrance.getInstance(context).efunS2SRunEvery(context);
    }

    @Override
    public void s2sonDestroy(Context context) {
        EfunAdsEntrance.getInstance(context).efunS2SonDestroy(context);
    }

    @Override
    public void s2sonStopServic(Context context, Intent intent) {
        EfunAdsEntrance.getInstance(context).efunS22onStopServic(context, intent);
    }

    @Override
    public void onlyOnceForADS(Context context, Intent intent, int startId) {
        EfunAdsEntrance.getInstance(context).efunOnlyOnceForADS(context, intent, startId);
    }

    @Override
    public void s2sResultRunOnlyOne(Context context) {
        EfunAdsEntrance.getInstance(context).efunS2SResultRunOnlyOne(context);
    }

}
