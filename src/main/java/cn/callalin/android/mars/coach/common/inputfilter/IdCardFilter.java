/*
 * Accepts an insertion only when every character is a decimal digit or the letter x in either
 * case.
 */
package cn.callalin.android.mars.coach.common.inputfilter;

import android.text.Spanned;

/**
 * 身份证输入InputFilter
 */
public class IdCardFilter extends MarsBaseInputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            int type = Character.getType(source.charAt(i));
            // equalsIgnoreCase lets both 'x' and 'X' through unchanged, with no conversion to
            // uppercase.
            if (!String.valueOf(source.charAt(i)).equalsIgnoreCase("x") && type != Character.DECIMAL_DIGIT_NUMBER) {
                return "";
            }
        }
        return null;
    }

}
