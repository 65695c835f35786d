package com.talnora.os.sdk.util;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;

/**
 * Keeps the role the game last reported (the "RedPeople_Event" tracking event): the user and
 * server it plays on, so the platform pages can show that role.
 */
public class RedPersonHelper {
    private static final String DB_NAME = "Efun.db";
    private static final String KEY_ROLE_USER_ID = "EFUN_RED_PERSON_USER_ID";
    private static final String KEY_ROLE_SERVER_CODE = "EFUN_RED_PERSON_SERVER_CODE";
    private static final String KEY_ROLE_TIME = "EFUN_RED_PERSON_TIME";

    /** Stores the role's user and server; an empty user id is ignored. */
    public static void synchronizeRole(Context context, String userId, String serverCode) {
        // A null context also returns early; nothing is written, so the earlier values stay.
        if (context == null || TextUtils.isEmpty(userId)) {
            EfunLogUtil.logW("RedPersonHelper", "synchronizeRole: no user id, nothing stored");
            return;
        }
        EfunDatabase.saveSimpleInfo(context, DB_NAME, KEY_ROLE_USER_ID, userId);
        // A null server code is stored as an empty string, so this key is always written together
        // with the user id.
        EfunDatabase.saveSimpleInfo(context, DB_NAME, KEY_ROLE_SERVER_CODE, serverCode == null ? "" : serverCode);
        // The time is written but never read by this class.
        EfunDatabase.saveSimpleInfo(context, DB_NAME, KEY_ROLE_TIME, System.currentTimeMillis());
        EfunLogUtil.logD("RedPersonHelper", "role synchronized: user " + userId + ", server " + serverCode);
    }

    public static String getUserId(Context context) {
        // Returns what the last synchronizeRole stored in Efun.db.
        return EfunDatabase.getSimpleString(context, DB_NAME, KEY_ROLE_USER_ID);
    }

    public static String getServerCode(Context context) {
        return EfunDatabase.getSimpleString(context, DB_NAME, KEY_ROLE_SERVER_CODE);
    }
}
