/*
 * Converts a licence-time range between its numeric id and its display text, in both directions.
 * The ids are 45, 60, 90, 180 and 183, rising in declaration order and all distinct, so either
 * field identifies one constant. The two parse methods handle unmatched input differently.
 */
package cn.callalin.android.mars.coach.business.microschool.coach;

import android.support.annotation.Nullable;

public enum TakeLicenseTime {
    LESS_45_DAYS(45, "45天以内"),
    LESS_60_DAYS(60, "60天以内"),
    LESS_90_DAYS(90, "90天以内"),
    LESS_180_DAYS(180, "180天以内"),
    MORE_HALF_YEARS(183, "半年以上");

    public int durationDaysId;
    public String durationDaysDesc;

    TakeLicenseTime(int durationDaysId, String durationDaysDesc) {
        this.durationDaysId = durationDaysId;
        this.durationDaysDesc = durationDaysDesc;
    }

    /**
     * Any text that is not exactly one of the five labels falls back to MORE_HALF_YEARS, so this
     * never returns null. A null argument throws NullPointerException, because a switch on a
     * String calls hashCode on it.
     */
    public static TakeLicenseTime parseTimeByDesc(String timeDesc) {
        switch (timeDesc) {
            case "45天以内":
                return TakeLicenseTime.LESS_45_DAYS;
            case "60天以内":
                return TakeLicenseTime.LESS_60_DAYS;
            case "90天以内":
                return TakeLicenseTime.LESS_90_DAYS;
            case "180天以内":
                return TakeLicenseTime.LESS_180_DAYS;
            case "半年以上":
                return TakeLicenseTime.MORE_HALF_YEARS;
            default:
                return TakeLicenseTime.MORE_HALF_YEARS;
        }
    }

    @Nullable
    public static TakeLicenseTime parseTimeById(int id) {
        switch (id) {
            case 45:
                return TakeLicenseTime.LESS_45_DAYS;
            case 60:
                return TakeLicenseTime.LESS_60_DAYS;
            case 90:
                return TakeLicenseTime.LESS_90_DAYS;
            case 180:
                return TakeLicenseTime.LESS_180_DAYS;
            case 183:
                return TakeLicenseTime.MORE_HALF_YEARS;
            default:
                return null;
        }
    }

    public String getDurationDaysDesc() {
        return durationDaysDesc;
    }

    public int getDurationDaysId() {
        return durationDaysId;
    }
}
