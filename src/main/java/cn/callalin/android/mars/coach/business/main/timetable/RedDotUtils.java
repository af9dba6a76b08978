/*
 * Static accessors for three values in the "MarsReservationConfig" preference file: the last
 * booking id, that booking's course date, and the last clicked booking id. When nothing is stored,
 * the ids read as 0 and the date reads as an empty string.
 */
package cn.callalin.android.mars.coach.business.main.timetable;

import cn.callalin.android.core.utils.PreferenceUtils;

public class RedDotUtils {
    public static final String PREFERENCE_NAME = "MarsReservationConfig";
    public static final String LAST_BOOK_ID = "last_book_id";
    public static final String LAST_BOOK_COURSE_DATE = "last_book_course_date";
    public static final String LAST_CLICKED_BOOK_ID = "last_clicked_book_id";

    public static void setLastBookId(long bookId) {
        PreferenceUtils.putLong(PREFERENCE_NAME, LAST_BOOK_ID, bookId);
    }

    public static long getLastBookId() {
        return PreferenceUtils.getLong(PREFERENCE_NAME, LAST_BOOK_ID, 0L);
    }

    public static String getLastBookCourseDate() {
        return PreferenceUtils.getString(PREFERENCE_NAME, LAST_BOOK_COURSE_DATE, "");
    }

    public static void setLastBookCourseDate(String bookCourseDate) {
        // Null is stored as an empty string, matching the value read back when nothing has been
        // saved.
        PreferenceUtils.putString(PREFERENCE_NAME, LAST_BOOK_COURSE_DATE, bookCourseDate == null ? "" : bookCourseDate);
    }

    public static long getLastClickedBookId() {
        return PreferenceUtils.getLong(PREFERENCE_NAME, LAST_CLICKED_BOOK_ID, 0L);
    }

    public static void setLastClickedBookId(long bookId) {
        PreferenceUtils.putLong(PREFERENCE_NAME, LAST_CLICKED_BOOK_ID, bookId);
    }
}
