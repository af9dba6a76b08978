/*
 * Formats counts into short Chinese strings and builds spans that restyle the first occurrence of
 * a keyword in a text. highlightText and highlightStrikethrough share the same lookup: empty text
 * gives an empty span string, and an empty or absent keyword gives the text unstyled. Both then
 * add an optional size and color over that range, followed either by a click span or by a
 * strikethrough.
 */
package cn.callalin.android.mars.coach.common.utils;

import cn.callalin.android.core.utils.StringUtils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

public class TextUtils {
    public static String formatCountShort(long count) {
        // Below 1000 the number prints as is; 1000 to 9999 rounds down to thousands, so 2500 gives
        // "2千+"; 10000 and up rounds down to ten-thousands, so 25000 gives "2万+". Negative counts
        // print unchanged.
        if (count < 1000)
            return String.valueOf(count);
        if (count >= 1000 && count < 10000) {
            return (count / 1000) + "千+";
        }
        return (count / 10000) + "万+";
    }

    public static String formatCountWan(long count) {
        // Same ten-thousand rule without the thousand step: 9999 stays "9999" and 15000 gives
        // "1万+".
        if (count < 10000)
            return String.valueOf(count);
        return (count / 10000) + "万+";
    }

    public static Spanned highlightText(String originText, String keyword, String keywordColor, int keywordTextSize, OnSpecialTextClickListener clickListener) {
        // 判空
        if (StringUtils.isEmpty(originText)) {
            return new SpannableString("");
        }
        if (StringUtils.isEmpty(keyword)) {
            return new SpannableString(originText);
        }

        // Only the first match is styled; later repeats of the keyword stay plain.
        int startIndex = originText.indexOf(keyword); // 要高亮的关键词所在原文的起始位置
        if (startIndex < 0) {
            return new SpannableString(originText);
        }
        int endIndex = startIndex + keyword.length(); // 要高亮的关键词所在原文的结束位置
        Spannable spannable = new SpannableString(originText);

        // 关键词文字大小调整
        if (keywordTextSize > 0) {
            // The true flag makes keywordTextSize a dip value; zero or negative skips the size
            // span.
            spannable.setSpan(new AbsoluteSizeSpan(keywordTextSize, true), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 关键词颜色调整
        if (StringUtils.isNotEmpty(keywordColor)) {
            // keywordColor must be a form Color.parseColor accepts, such as "#RRGGBB"; any other
            // non-empty string throws IllegalArgumentException.
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(keywordColor)), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // 关键词点击事件设置
        if (clickListener != null) {
            // The listener is itself a ClickableSpan, and the TextView needs a movement method
            // such as LinkMovementMethod for its click to fire.
            spannable.setSpan(clickListener, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static Spanned highlightTextSimple(String originText, String keyword, String keywordColor, int keywordTextSize) {
        return highlightText(originText, keyword, keywordColor, keywordTextSize, null);
    }

    public static Spanned highlightStrikethrough(String originText, String keyword, String keywordColor, int keywordTextSize) {
        // 判空
        if (StringUtils.isEmpty(originText)) {
            return new SpannableString("");
        }
        if (StringUtils.isEmpty(keyword)) {
            return new SpannableString(originText);
        }

        int startIndex = originText.indexOf(keyword); // 要高亮的关键词所在原文的起始位置
        if (startIndex < 0) {
            return new SpannableString(originText);
        }
        int endIndex = startIndex + keyword.length(); // 要高亮的关键词所在原文的结束位置
        Spannable spannable = new SpannableString(originText);

        // 关键词文字大小调整
        if (keywordTextSize > 0) {
            spannable.setSpan(new AbsoluteSizeSpan(keywordTextSize, true), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 关键词颜色调整
        if (StringUtils.isNotEmpty(keywordColor)) {
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(keywordColor)), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // 中划线添加
        spannable.setSpan(new StrikethroughSpan(), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
