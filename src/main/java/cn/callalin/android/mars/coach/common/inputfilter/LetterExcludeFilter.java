/*
 * Rejects any insertion that contains an uppercase, lowercase or titlecase letter, and keeps all
 * other text.
 */
package cn.callalin.android.mars.coach.common.inputfilter;

import android.text.Spanned;

public class LetterExcludeFilter extends MarsBaseInputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            int type = Character.getType(source.charAt(i));
            // CJK ideographs fall under OTHER_LETTER, so Chinese text still passes this check.
            if (type == Character.UPPERCASE_LETTER
                    || type == Character.LOWERCASE_LETTER
                    || type == Character.TITLECASE_LETTER) {
                return "";
            }
        }
        return null;
    }

}
