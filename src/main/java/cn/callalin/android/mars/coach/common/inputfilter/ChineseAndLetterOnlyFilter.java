/*
 * Rejects a whole insertion if any inserted character fails the isChinese check and is not an
 * uppercase, lowercase or titlecase letter. Otherwise it keeps the text.
 */
package cn.callalin.android.mars.coach.common.inputfilter;

import android.text.Spanned;

/**
 * 只允许输入中文和字母的InputFilter
 */
public class ChineseAndLetterOnlyFilter extends MarsBaseInputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            int type = Character.getType(source.charAt(i));
            if (!isChinese(source.charAt(i)) && type != Character.UPPERCASE_LETTER && type != Character.LOWERCASE_LETTER
                    && type != Character.TITLECASE_LETTER) {
                // Returning an empty string makes the EditText drop the entire inserted range, so
                // pasting "ab1" inserts nothing.
                return "";
            }
        }
        return null;
    }

}
