/*
 * Helpers for lists of BookingCourseModel time slots and for parsing colon-separated time strings.
 * markDuplicates sorts the list in place and flags each slot whose times overlap another, and
 * hasNoDuplicates only reads those flags, so it must run after markDuplicates; it returns true for
 * an empty list. All three list methods return the same list they receive.
 */
package cn.callalin.android.mars.refactor.business.reservation.utils;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.refactor.business.reservation.model.BookingCourseModel;

import java.util.Collections;
import java.util.List;

public class DataUtils {

    /**
     * Tags each model with the decimal string of its hashCode; an empty list is returned as is.
     */
    public static List<BookingCourseModel> assignTags(List<BookingCourseModel> models) {
        if (!CollectionUtils.isEmpty(models)) {
            for (BookingCourseModel m : models) {
                m.setTag(String.valueOf(m.hashCode()));
            }
        }
        return models;
    }

    public static List<BookingCourseModel> markDuplicates(List<BookingCourseModel> models) {
        if (!CollectionUtils.isEmpty(models)) {
            // Flags are reset first, so a slot that no longer overlaps loses its earlier mark.
            for (BookingCourseModel current : models) {
                current.setDuplicate(false);
            }
            Collections.sort(models);
            for (BookingCourseModel current : models) {
                int start = parseTimeValue(current.getStartTime());
                int end = parseTimeValue(current.getEndTime());
                for (BookingCourseModel m : models) {
                    if (!m.equals(current)) {
                        int innerStart = parseTimeValue(m.getStartTime());
                        int innerEnd = parseTimeValue(m.getEndTime());
                        // Times compare as integers: 08:00-10:00 is 800-1000 and 09:00-11:00 is
                        // 900-1100, so 900 lies strictly inside and both are flagged. Slots that
                        // only touch, such as 08:00-09:00 and 09:00-10:00, pass, and a slot
                        // enclosing another is caught when the two swap roles.
                        if ((innerStart > start && innerStart < end)
                                || (innerEnd > start && innerEnd < end)
                                || (innerStart == start && innerEnd == end)) {
                            m.setDuplicate(true);
                            current.setDuplicate(true);
                        }
                    }
                }
            }
        }
        return models;
    }

    public static boolean hasNoDuplicates(List<BookingCourseModel> models) {
        boolean valid = true;
        if (!CollectionUtils.isEmpty(models)) {
            for (BookingCourseModel m : models) {
                if (m.isDuplicate()) {
                    valid = false;
                    break;
                }
            }
        }
        return valid;
    }

    /**
     * Removes colons and parses the rest, so "09:05" becomes 905; this keeps clock order only
     * while minutes have two digits.
     */
    public static int parseTimeValue(String time) throws NumberFormatException {
        return Integer.valueOf(time.replaceAll(":", ""));
    }

    public static int parseHour(String time) throws NumberFormatException {
        return Integer.valueOf(time.substring(0, time.indexOf(":")));
    }

    public static int parseHourOrDefault(String time, int defaultValue) {
        int value = defaultValue;
        try {
            value = Integer.valueOf(time.substring(0, time.indexOf(":")));
        } catch (Exception ignored) {
        }
        return value;
    }

    /**
     * Without a colon, indexOf gives -1, so the whole string is parsed as minutes.
     */
    public static int parseMinute(String time) throws NumberFormatException {
        return Integer.valueOf(time.substring(time.indexOf(":") + 1));
    }

    public static int parseMinuteOrDefault(String time, int defaultValue) {
        String minuteStr = time.substring(time.indexOf(":") + 1);
        int value = defaultValue;
        try {
            value = Integer.valueOf(minuteStr);
        } catch (NumberFormatException ignored) {
        }
        return value;
    }
}
