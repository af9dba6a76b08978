/*
 * Blocks any insertion that contains a character of type OTHER_SYMBOL or SURROGATE.
 */
package cn.callalin.android.mars.coach.common.inputfilter;

import android.text.Spanned;

public class EmojiExcludeFilter extends MarsBaseInputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            int type = Character.getType(source.charAt(i));
            // 代理字符和其他符号（表情多属此类）不允许输入
            if (type == Character.OTHER_SYMBOL || type == Character.SURROGATE) {
                // Emoji outside the Basic Multilingual Plane arrive as UTF-16 surrogate pairs, so
                // each half is caught here.
                return "";
            }
        }
        return null;
    }

}
