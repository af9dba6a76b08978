/*
 * Returns one leading letter for a string: # for empty text, an ASCII letter unchanged with its
 * case, and otherwise the first character of StringUtils.toPinyin for the whole string, or # when
 * that result is empty.
 */
package cn.callalin.android.mars.common.util;

import cn.callalin.android.core.utils.StringUtils;

import android.text.TextUtils;

/**
 * 拼音工具类
 */

public class PinyinUtils {

    public static String getFirstLetter(String str) {
        if (TextUtils.isEmpty(str)) {
            return "#";
        }

        // 取第一个字
        char c = str.charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return str.substring(0, 1);
        }

        //获取拼音首字母
        String first = StringUtils.toPinyin(str);
        if (first != null && first.length() != 0) {
            first = first.substring(0, 1);
        } else {
            first = "#";
        }
        return first;
    }
}
