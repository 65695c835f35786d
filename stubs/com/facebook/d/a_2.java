// Stand-in for the maker's Facebook plugin proxy (com.facebook.d.a_2; the code names it and its members only so): no Facebook here,
// so login is cancelled (unless a test's own signInNextAs call gives the next login an account), profile and
// business ids answer only for that account, graph, request and share calls fail, and app events are only logged.
package com.facebook.d;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.share.model.GameRequestContent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class a_2 {
    private static final String TAG = "FacebookProxy-standin";
    private static final String NOT_AVAILABLE = "Facebook is not available";

    /** Login and profile results. */
    public interface d_2 {
        void onSuccess(g user);

        void onError(String message);

        void onCancel();
    }

    /** Business-ids lookup result. */
    public interface a_3 {
        void onSuccess(String businessIds);

        void onError();
    }

    /** Graph request result. */
    public interface e {
        void onSuccess(JSONArray data, JSONObject response);

        void onError();
    }

    /** Game request result. */
    public interface c_2 {
        void onSuccess(String requestId, List<String> friends);

        void onError(String message);

        void onCancel();
    }

    /** Share result. */
    public interface f {
        void onSuccess();

        void onError(String message);

        void onCancel();
    }

    /** A Facebook user: a() id, e() name, g() gender. */
    public static class g {
        private final String mId;
        private final String mName;
        private final String mGender;

        public g(String id, String name, String gender) {
            mId = id;
            mName = name;
            mGender = gender;
        }

        public String a() {
            return mId;
        }

        public String e() {
            return mName;
        }

        public String g() {
            return mGender;
        }

        @Override
        public String toString() {
            return "{id=" + mId + ", name=" + mName + ", gender=" + mGender + "}";
        }
    }

    /** Set only by a test: the account the next login signs in as. */
    private static g sNextUser;
    /** The account signed in through this proxy, null when none. */
    private g mUser;

    public a_2(Activity activity) {
        Log.d(TAG, "created");
    }

    /** For tests: the next login reports this account (once), as the Facebook SDK would after its login screen. */
    public static void signInNextAs(String id, String name) {
        sNextUser = id == null ? null : new g(id, name, null);
    }

    // ---- app events (static) ----

    /** Activates app events. */
    public static void a(Context context) {
        Log.d(TAG, "activateApp");
    }

    /** Resume of app events. */
    public static void c(Context context) {
        Log.d(TAG, "onResume");
    }

    /** Pause of app events. */
    public static void d(Context context) {
        Log.d(TAG, "onPause");
    }

    public static void a(Context context, String eventName, Bundle parameters) {
        Log.d(TAG, "logEvent " + eventName + " " + parameters);
    }

    public static void a(Context context, BigDecimal amount, Currency currency, Bundle parameters) {
        Log.d(TAG, "logPurchase " + amount + " " + currency + " " + parameters);
    }

    /** Permissions granted to the current login: none, as nobody is logged in. */
    public static List<String> a() {
        return new ArrayList<String>();
    }

    // ---- lifecycle ----

    public void a(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void b(Activity activity) {
    }

    // ---- login and profile ----

    /** Login: the account a test gave (later, on the main thread), else cancelled. */
    public void a(Activity activity, final d_2 callback) {
        final g user = sNextUser;
        sNextUser = null;
        if (user == null) {
            Log.d(TAG, "login: " + NOT_AVAILABLE);
            if (callback != null) {
                callback.onCancel();
            }
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mUser = user;
                if (callback != null) {
                    callback.onSuccess(user);
                }
            }
        });
    }

    /** Profile of the logged-in user. */
    public void b(Activity activity, d_2 callback) {
        if (callback != null) {
            if (mUser != null) {
                callback.onSuccess(mUser);
            } else {
                callback.onError("not logged in");
            }
        }
    }

    /** Business ids of the logged-in user: its own id only (no other apps here). */
    public void a(Activity activity, a_3 callback) {
        if (callback != null) {
            if (mUser != null) {
                callback.onSuccess(mUser.a());
            } else {
                callback.onError();
            }
        }
    }

    // ---- graph, requests, share ----

    public void a(Activity activity, Bundle parameters, e callback) {
        Log.d(TAG, "graph request " + parameters + ": " + NOT_AVAILABLE);
        if (callback != null) {
            callback.onError();
        }
    }

    public void a(Activity activity, String title, String message, GameRequestContent.Filters filter,
            List<String> friendIds, c_2 callback) {
        Log.d(TAG, "game request: " + NOT_AVAILABLE);
        if (callback != null) {
            callback.onError(NOT_AVAILABLE);
        }
    }

    public void a(Activity activity, f callback, Bitmap[] bitmaps) {
        Log.d(TAG, "share pictures: " + NOT_AVAILABLE);
        if (callback != null) {
            callback.onError(NOT_AVAILABLE);
        }
    }

    public void a(Activity activity, f callback, String caption, String description, String linkUrl,
            String pictureUrl) {
        Log.d(TAG, "share link " + linkUrl + ": " + NOT_AVAILABLE);
        if (callback != null) {
            callback.onError(NOT_AVAILABLE);
        }
    }
}
