/*
 * Gathers data about the running app and hands it back as bytes or strings: the first signing
 * certificate, its public key, raw asset bytes, the configured app key, manifest metadata and
 * URL-encoded text. Every lookup reaches the app through the context stored in JCC, so JCC.init or
 * JCC.genToken must run first or the getContext-based methods return null or an empty string.
 * Failures are printed and turned into null or "", except in getUrlEncoder, which rethrows as
 * RuntimeException.
 */
package com.talnora.platform.login.comm.jnibridge;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * 由JNI调用
 */
public class CCJ {

    public static Context getContext() {
        return JCC.getAppContext();
    }

    /**
     * Parses the bytes from getSign as an X.509 certificate and returns the encoded public key;
     * null when there is no signature or parsing throws CertificateException.
     */
    public static byte[] getPublicKey() {
        byte[] sign = getSign();
        byte[] key = null;
        if (sign == null) {
            return sign;
        }

        try {
            CertificateFactory certFactory = CertificateFactory
                    .getInstance("X.509");
            X509Certificate cert = (X509Certificate) certFactory
                    .generateCertificate(new ByteArrayInputStream(sign));
            key = cert.getPublicKey().getEncoded();
        } catch (CertificateException e) {
            e.printStackTrace();
        }

        return key;
    }

    public static byte[] getSign() {
        byte[] sign = null;
        Context context = getContext();
        if (context != null) {
            try {

                PackageInfo packageInfo = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(),
                                PackageManager.GET_SIGNATURES);
                // Only the first signing certificate is used; a NameNotFoundException leaves sign
                // as null.
                Signature se = packageInfo.signatures[0];
                if (se != null) {
                    sign = se.toByteArray();
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return sign;
    }

    public static byte[] getMonalisa() {
        return readAssetsFile("monalisa.jpg");
    }

    private static byte[] readAssetsFile(String fileName) {
        byte[] fileBytes = null;
        Context context = getContext();
        if (context == null)
            return null;

        AssetManager assetManager = context.getResources().getAssets();
        InputStream is = null;
        try {
            is = assetManager.open(fileName);
            // The buffer is sized from available() and the loop advances off by each read count.
            // For a 10-byte asset read as 6 then 4, off goes 0→6→10; the next read asks for 0
            // bytes, and off<10 fails, ending the loop.
            byte[] buffer = new byte[is.available()];
            int off = 0;
            int read = 0;
            while ((read = is.read(buffer, off, buffer.length - off)) != -1 && off < buffer.length) {
                off += read;
            }
            fileBytes = buffer;

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return fileBytes;
    }

    public static String getAPPKey() {
        String key = EfunResConfiguration.getAppKey(JCC
                .getAppContext());
        // Both null and empty keys are normalised to null.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return key;
    }

    public static boolean isDebugable() {
        return false;
    }

    /**
     * 功能描述：获取applicationMetaData的值。
     */
    public static String getManifestMeta(String metaName) {
        // Starting from "" makes a missing context return an empty string rather than null.
        String type = "";
        Context context = getContext();
        if (context == null) {
            return type;
        } else {
            try {
                Bundle metaData = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                type = metaData != null ? metaData.getString(metaName) : null;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                type = null;
            }
        }
        // A missing bundle, an absent key and a failed lookup all arrive here as null, so every
        // path returns a non-null string.
        if (type == null) {
            type = "";
        }
        return type;

    }

    public static byte[] getUrlEncoder(String str){

        try {
            // Encodes str as UTF-8 form data and returns the bytes of the encoded text, e.g. "a b"
            // becomes "a+b".
            return URLEncoder.encode(str,"utf-8").getBytes();
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }
}
