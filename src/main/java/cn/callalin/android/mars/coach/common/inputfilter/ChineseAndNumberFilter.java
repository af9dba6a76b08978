/*
 * Rejects an insertion when any inserted character fails both the isChinese check and a
 * Character.getType comparison with 9. Returning null keeps the text.
 */
package cn.callalin.android.mars.coach.common.inputfilter;

import android.text.Spanned;

/**
 * 只允许输入中文和数字
 */
public class ChineseAndNumberFilter extends MarsBaseInputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            int type = Character.getType(source.charAt(i));
            if (!isChinese(source.charAt(i)) && type != 9) {
                return "";
            }
        }
        return null;
    }

}
