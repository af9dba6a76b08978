/*
 * Static helpers for student-facing screens: trimming country and province from address text,
 * comparing city names, formatting distances and counts, joining label lists, checking whether
 * another page exists, stripping HTML tags, and throttling comment sends. The methods share no
 * state. Only canSendCommentNow reads outside data: the last send time from preferences and an
 * interval from remote config.
 */
package cn.callalin.android.mars.util;

import cn.callalin.android.core.location.LocationInfo;

import cn.callalin.android.core.utils.EventUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.MarsUserPreferences;
import cn.callalin.android.mars.core.util.MarsRemoteConfigUtils;

import com.baidu.mapapi.search.core.PoiInfo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MarsStudentUtils {
    /**
     * Removes every occurrence of the country name, then every occurrence of the province when one
     * is present. For example, "中国浙江省杭州市西湖区" with province "浙江省" gives "杭州市西湖区". A null location
     * gives an empty string.
     */
    public static String getAddressWithoutProvince(LocationInfo locationInfo) {
        String address = "";
        if (locationInfo != null) {
            String streetAdress = locationInfo.getAddress();
            String province = locationInfo.getProvince();
            address = streetAdress.replace("中国", "");
            if (StringUtils.isNotEmpty(province)) {
                address = address.replace(province, "");
            }
        }
        return address;
    }

    public static String getPoiAddress(PoiInfo info) {
        if (info != null) {
            // Same country-name removal as above, applied to a map POI address; null gives an
            // empty string.
            return info.address.replace("中国", "");
        }
        return "";
    }

    /**
     * Null or empty names count as empty, and one trailing 市 is dropped from each. So "北京市"
     * matches "北京", and two empty names also match.
     */
    public static boolean isSameCity(String city1, String city2) {
        if (StringUtils.isEmpty(city1)) {
            city1 = "";
        }
        if (StringUtils.isEmpty(city2)) {
            city2 = "";
        }
        if (city1.endsWith("市")) {
            city1 = city1.substring(0, city1.length() - 1);
        }
        if (city2.endsWith("市")) {
            city2 = city2.substring(0, city2.length() - 1);
        }

        return city1.equals(city2);
    }

    public static String formatDistance(double distance) {
        return formatDistanceWithPrefix(distance, "");
    }
    public static String formatDistanceWithPrefix(double distance, String prefix) {
        // -1 marks an unknown distance and yields an empty string, without the prefix.
        if (distance == -1)
            return "";
        StringBuilder distanceInfo = new StringBuilder(prefix);
        int unit = 1000;
        BigDecimal threshold = new BigDecimal(1000);
        BigDecimal rawDistance = new BigDecimal(distance);
        // Below 1000 the value is rounded half-up to whole metres, so 999.6 prints "1000m". From
        // 1000 up it is divided into km with one decimal, so 1250 prints "1.3km".
        if( rawDistance.compareTo(threshold) == -1 ) {
            distanceInfo.append(rawDistance.setScale(0, BigDecimal.ROUND_HALF_UP).toString());
            distanceInfo.append("m");
        } else {
            distanceInfo.append(rawDistance.divide(new BigDecimal(unit), 1, BigDecimal.ROUND_HALF_UP).toString());
            distanceInfo.append("km");
        }
        return distanceInfo.toString();
    }

    public static String formatCount(long count) {
        // Above 100000 the count is shown in units of ten thousand, truncated: 123456 gives
        // "12万+", while exactly 100000 prints as is.
        if (count > 100000) {
            return (count / 10000) + "万+";
        }
        return count + "";
    }

    public static String formatOneDecimal(String count) {
        // Rounds half-up to one decimal, so "3.25" gives "3.3"; text that is not a decimal number
        // throws NumberFormatException.
        return new BigDecimal(count).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static void onEvent(String eventId) {
        // Every event is logged under one fixed category id.
        EventUtils.onEvent("jiaxiaozhijia", eventId);
    }

    public static String joinTopTwo(List<String> strings) {
        return joinLimited(strings, 2);
    }

    /**
     * Joins non-empty items with spaces, and only non-empty items count toward the limit; -1 means
     * no limit. ["a","b","c"] with limit 2 gives "a b", and a null or empty list gives "".
     */
    public static String joinLimited(List<String> strings, int limit) {
        StringBuilder stringBuilder = new StringBuilder();
        if (CollectionUtils.isNotEmpty(strings)) {
            int count = strings.size();
            for (int i = 0, c = 0; i < count && (limit == -1 || c < limit); i++) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(" ");
                }
                String item = strings.get(i);
                if (StringUtils.isNotEmpty(item)) {
                    stringBuilder.append(item);
                    c++;
                }
            }
        }
        return stringBuilder.toString();
    }

    public static boolean isDirectCityCode(String cityCode) {
        // True only for these seven fixed codes; null gives false.
        return cityCode != null
                    && ("110000".equals(cityCode) || "120000".equals(cityCode) || "310000".equals(cityCode) || "500000".equals(cityCode)
                        || "810000".equals(cityCode) || "820000".equals(cityCode) || "910000".equals(cityCode));
    }
    /**
     * pageSize must be positive, or the division throws. Fewer items than one full page means
     * there is no further page. Otherwise the page count rounds up: 25 items at 10 per page give 3
     * pages, so pageIndex 2 returns true and 3 returns false.
     */
    public static boolean hasPage(int pageIndex, int totalCount, int pageSize) {
        if (totalCount < pageSize)
            return false;

        return pageIndex < ((totalCount % pageSize == 0 ? 0 : 1) + totalCount / pageSize);
    }

    public static String stripHtmlTags(String str) {
        // Removes everything from a < to the next >, so "<b>hi</b>" becomes "hi".
        Pattern pattern = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(str);
        return matcher.replaceAll("");
    }

    public static boolean canSendCommentNow() {
        Date lastDate = MarsUserPreferences.getLastCommentSendTime();
        // With no recorded send there is nothing to throttle.
        if (lastDate == null)
            return true;
        //获取远程配置
        int conf = MarsRemoteConfigUtils.getInteger("jiaxiao_last_comment_send_time_rang", 1);
        // The interval is in minutes and defaults to 1. With a value of 5 the wait is 300000 ms,
        // and sending is allowed only once strictly more than that has passed since the last send.
        return lastDate.getTime() + conf * 60 * 1000 < new Date().getTime();
    }
}
