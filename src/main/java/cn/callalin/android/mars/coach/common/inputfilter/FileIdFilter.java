/*
 * Accepts an insertion only when every character is a Unicode decimal digit or a cased letter.
 */
package cn.callalin.android.mars.coach.common.inputfilter;

import android.text.Spanned;

public class FileIdFilter extends MarsBaseInputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            int type = Character.getType(source.charAt(i));
            // Character.getType works on Unicode categories, so full-width digits and non-Latin
            // letters also pass.
            if (type != Character.DECIMAL_DIGIT_NUMBER && type != Character.UPPERCASE_LETTER && type != Character.LOWERCASE_LETTER
                    && type != Character.TITLECASE_LETTER) {
                return "";
            }
        }
        return null;
    }

}
