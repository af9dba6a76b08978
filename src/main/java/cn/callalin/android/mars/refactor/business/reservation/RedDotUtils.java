/*
 * Keeps reservation red-dot markers in the MarsReservationConfig preferences: the last booking id,
 * the last clicked booking id and a last booked course date string. Each getter returns the stored
 * value or a default, which is 0 for the ids and an empty string for the date.
 */
package cn.callalin.android.mars.refactor.business.reservation;

import cn.callalin.android.core.utils.PreferenceUtils;

public class RedDotUtils {

    private static final String PREF_NAME = "MarsReservationConfig";

    private static final String KEY_LAST_BOOK_ID = "last_book_id";
    private static final String KEY_LAST_CLICKED_BOOK_ID = "last_clicked_book_id";


    private static final String KEY_LAST_BOOK_COURSE_DATE = "last_book_course_date";

    public static void setLastBookId(long bookingId) {
        PreferenceUtils.putLong(PREF_NAME, KEY_LAST_BOOK_ID, bookingId);
    }


    public static long getLastClickedBookId() {
        return PreferenceUtils.getLong(PREF_NAME, KEY_LAST_CLICKED_BOOK_ID, 0);
    }

    public static void setLastClickedBookId(long bookingId) {
        PreferenceUtils.putLong(PREF_NAME, KEY_LAST_CLICKED_BOOK_ID, bookingId);
    }


    public static long getLastBookId() {
        return PreferenceUtils.getLong(PREF_NAME, KEY_LAST_BOOK_ID, 0);
    }

    public static void setLastBookCourseDate(String desc) {
        // Null is stored as an empty string, so the getter cannot tell a cleared value from one
        // that was never set.
        PreferenceUtils.putString(PREF_NAME, KEY_LAST_BOOK_COURSE_DATE, desc == null ? "" : desc);
    }

    public static String getLastBookCourseDate() {
        return PreferenceUtils.getString(PREF_NAME, KEY_LAST_BOOK_COURSE_DATE, "");
    }

}
