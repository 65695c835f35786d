package com.talnora.ads.adjust;

import android.content.Context;

import com.talnora.core.db.EfunDatabase;

import java.util.Calendar;

/**
 * State of Adjust's next-day login event: the first login time, and whether the event was sent.
 */
public class EAdustUtil {
    private static final String DB_NAME = "Efun.db";
    private static final String KEY_NEXT_DAY_LOGIN_TIME = "EFUN_ADJUST_NEXT_DAY_LOGIN_TIME";
    private static final String KEY_NEXT_DAY_LOGIN_STATE = "EFUN_ADJUST_NEXT_DAY_LOGIN_STATE";

    /** True once the next-day login event has been sent. */
    public static boolean getNextDayLoginState(Context context) {
        // Any saved value other than 1, including no value, reads as not sent.
        return EfunDatabase.getSimpleInteger(context, DB_NAME, KEY_NEXT_DAY_LOGIN_STATE) == 1;
    }

    public static void setNextDayLoginState(Context context, boolean sent) {
        EfunDatabase.saveSimpleInteger(context, DB_NAME, KEY_NEXT_DAY_LOGIN_STATE, sent ? 1 : 0);
    }

    /** The saved first login time in ms; 0 when none is saved. */
    public static long getNextDayLoginTime(Context context) {
        return EfunDatabase.getSimpleLong(context, DB_NAME, KEY_NEXT_DAY_LOGIN_TIME);
    }

    public static void setNextDayLoginTime(Context context, long time) {
        // Saved as a long and read back by getSimpleLong, where 0 means none.
        EfunDatabase.saveSimpleInfo(context, DB_NAME, KEY_NEXT_DAY_LOGIN_TIME, time);
    }

    /** True when today is the calendar day after the day of firstTime. */
    public static boolean isTimeSatisfy(Context context, long firstTime) {
        // Both calendars use the default time zone, so a day follows the device's local calendar.
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(firstTime);
        // Adding to DAY_OF_YEAR rolls over the month and the year. A first time on 31 Dec gives 1
        // Jan of the next year, which the YEAR check then matches.
        first.add(Calendar.DAY_OF_YEAR, 1);
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR) == first.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == first.get(Calendar.DAY_OF_YEAR);
    }
}
