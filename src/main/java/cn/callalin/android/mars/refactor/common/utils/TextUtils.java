/*
 * Text helpers: highlight styles the first occurrence of a keyword with a size, a colour and an
 * optional click span, and two formatters shorten counts into 千 and 万 forms.
 */
package cn.callalin.android.mars.refactor.common.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import cn.callalin.android.core.utils.StringUtils;

public class TextUtils {
    private TextUtils() {
    }

    public static Spanned highlight(String str,
                                    String keyword,
                                    String textColor,
                                    int textSize) {
        return highlightWithListener(str, keyword, textColor, textSize, null);
    }

    public static Spanned highlightWithListener(String str,
                                                String keyword,
                                                String textColor,
                                                int textSize,
                                                OnSpecialTextClickListener listener) {
        if (StringUtils.isEmpty(str)) {
            return new SpannableString("");
        }

        if (StringUtils.isEmpty(keyword)) {
            return new SpannableString(str);
        }

        // Only the first match is styled: in "abcab" with keyword "ab", the spans cover 0 to 2,
        // not 3 to 5.
        final int start = str.indexOf(keyword);
        if (start < 0) {
            return new SpannableString(str);
        }
        final int end = start + keyword.length();
        SpannableString spannable = new SpannableString(str);

        // 加大字号
        if (textSize > 0) {
            // The true flag makes textSize dip rather than pixels.
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(textSize, true);
            spannable.setSpan(sizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 改变颜色
        if (StringUtils.isNotEmpty(textColor)) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse;
            // EXCLUSIVE_INCLUSIVE means text inserted right after the keyword also takes the
            // colour.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(textColor));
            spannable.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // 添加点击事件
        if (listener != null) {
            spannable.setSpan(listener, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannable;
    }

    public static String formatLargeCount(long count) {
        String result;
        // Integer division truncates: 1999 gives "1千+", 9999 gives "9千+" and 25000 gives "2万+";
        // negative counts fall into the first branch unchanged.
        if (count < 1000) {
            result = String.valueOf(count);
        } else if ((count >= 1000) && (count < 10000)) {
            result = (count / 1000) + "千+";
        } else {
            result = (count / 10000) + "万+";
        }
        return result;
    }

    public static String formatWanCount(long count) {
        String result;
        // Below 10000 the exact number is shown; 123456 gives "12万+".
        if (count < 10000) {
            result = String.valueOf(count);
        } else {
            result = (count / 10000) + "万+";
        }
        return result;
    }
}
