/*
 * Parses booking times written as hour, colon and minute, and works on lists of booking courses in
 * place. The parse methods either split at the first colon or strip every colon to get a number
 * that orders like the time. markDuplicateCourses clears and then sets the duplicate flag on each
 * course whose range overlaps another, while hasNoDuplicates only reads those flags. Its answer is
 * therefore only as current as the last marking pass. assignTags gives each course a tag built
 * from its hash code.
 */
package cn.callalin.android.mars.coach.business.main.timetable.utils;

import cn.callalin.android.core.utils.CollectionUtils;

import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingCourseModel;

import java.util.Collections;
import java.util.List;

public class DataUtils {

    /**
     * 转换小时，转换失败时返回默认值
     *
     * @param startTime 格式是10:10
     * @return 转换失败时返回默认值
     */
    public static int parseHourOrDefault(String startTime, int defaultValue) {
        try {
            // Every Exception is caught, not just NumberFormatException, so a string without a
            // colon also yields the default. In that case parseHour throws
            // StringIndexOutOfBoundsException from substring(0, -1).
            return parseHour(startTime);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 转换分钟，转换失败时返回默认值
     *
     * @param startTime 格式是10:10
     * @return 转换失败时返回默认值
     */
    public static int parseMinuteOrDefault(String startTime, int defaultValue) {
        // With no colon, indexOf returns -1 and the whole string is parsed, so "30" gives 30
        // rather than the default.
        String startWithOutHour = startTime.substring(startTime.indexOf(":") + 1);
        try {
            return Integer.valueOf(startWithOutHour);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }


    /**
     * 根据格式为10:10的时间返回小时。若格式不对，则抛出异常。
     *
     * @param startTime 格式为10:10，表示开始时间。
     * @return 整型，表示小时。
     * @throws NumberFormatException
     */
    public static int parseHour(String startTime) throws NumberFormatException {
        return Integer.valueOf(startTime.substring(0, startTime.indexOf(":")));
    }

    /**
     * 根据格式为10:10的时间返回分钟。若格式不对，则抛出异常。
     *
     * @param startTime 格式为10:10，表示开始时间。
     * @return 整型，表示分钟。
     * @throws NumberFormatException
     */
    public static int parseMinute(String startTime) throws NumberFormatException {
        return Integer.valueOf(startTime.substring(startTime.indexOf(":") + 1));
    }

    /**
     * 把时间的冒号去掉，以便把时间转换成大小。格式为10:10。
     *
     * @param startTime 格式为10:10
     * @return 转换后的格式为1010
     * @throws NumberFormatException
     */
    public static int parseTimeMinutes(String startTime) throws NumberFormatException {
        // Removing the colons turns "09:05" into 905 and "10:10" into 1010, so the numbers order
        // like the times only while minutes have two digits; "9:5" would give 95.
        return Integer.valueOf(startTime.replaceAll(":", ""));
    }


    /**
     * 用每个实体的 hashCode 设置 tag。
     */
    public static List<BookingCourseModel> assignTags(List<BookingCourseModel> bookingCourses) {
        if (CollectionUtils.isEmpty(bookingCourses)) {
            return bookingCourses;
        }
        for (BookingCourseModel bookingCourse : bookingCourses) {
            bookingCourse.setTag(String.valueOf(bookingCourse.hashCode()));
        }
        return bookingCourses;
    }

    /**
     * 判断是否没有被标记为重复的课程。
     */
    public static boolean hasNoDuplicates(List<BookingCourseModel> bookingCourses) {
        if (CollectionUtils.isEmpty(bookingCourses)) {
            return true;
        }
        for (BookingCourseModel bookingCourse : bookingCourses) {
            if (bookingCourse.isDuplicate()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 标记重复的课程。
     */
    public static List<BookingCourseModel> markDuplicateCourses(List<BookingCourseModel> bookingCourses) {
        if (CollectionUtils.isEmpty(bookingCourses)) {
            return bookingCourses;
        }
        // 先清空所有的重复标记
        for (BookingCourseModel bookingCourse : bookingCourses) {
            bookingCourse.setDuplicate(false);
        }
        // Flags are cleared first so that courses which no longer overlap lose an old mark. The
        // sort then reorders the caller's list by the model's natural order.
        Collections.sort(bookingCourses);

        for (BookingCourseModel currentCourse : bookingCourses) {
            int currentSt = parseTimeMinutes(currentCourse.getStartTime());
            int currentEt = parseTimeMinutes(currentCourse.getEndTime());
            for (BookingCourseModel duplicateCourse : bookingCourses) {
                if (duplicateCourse.equals(currentCourse)) {
                    continue;
                }
                int duplicateSt = parseTimeMinutes(duplicateCourse.getStartTime());
                int duplicateEt = parseTimeMinutes(duplicateCourse.getEndTime());
                // Another course overlaps if its start or end lies strictly inside the current
                // range, or if both ends match exactly. For current 1000 to 1100 and other 1030 to
                // 1130, 1030 is inside, so both are marked. Touching ranges such as 1000 to 1100
                // and 1100 to 1200 are not marked, since 1100 is not strictly inside. A course
                // fully inside another is caught when the outer loop reaches the wider course.
                boolean duplicate = (duplicateSt > currentSt && duplicateSt < currentEt)
                        || (duplicateEt > currentSt && duplicateEt < currentEt)
                        ||
                        duplicateSt == currentSt && duplicateEt == currentEt;
                if (duplicate) {
                    duplicateCourse.setDuplicate(true);
                    currentCourse.setDuplicate(true);
                }
            }
        }
        return bookingCourses;
    }

}
