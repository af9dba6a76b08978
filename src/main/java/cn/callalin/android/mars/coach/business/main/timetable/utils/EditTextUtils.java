/*
 * Small EditText helpers. One appends input filters after those already set; two move focus to a
 * field, and the second also opens the soft keyboard and puts the cursor after the last character.
 */
package cn.callalin.android.mars.coach.business.main.timetable.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.widget.EditText;

import cn.callalin.android.mars.core.util.SoftInputUtils;

public class EditTextUtils {

    public static void appendFilters(EditText editText, InputFilter[] newFilters) {
        InputFilter[] mergeFilters = new InputFilter[
                editText.getFilters().length + newFilters.length];

        // Existing filters keep their order and come first, so they apply before the new ones.
        // With 2 existing and 1 new filter, the array has 3 slots and the new filter lands at
        // index 2.
        for (int i = 0; i < mergeFilters.length; i++) {
            if (i < editText.getFilters().length) {
                mergeFilters[i] = editText.getFilters()[i];
            } else {
                mergeFilters[i] = newFilters[i - editText.getFilters().length];
            }
        }

        editText.setFilters(mergeFilters);
    }


    public static void focusEditText(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }


    public static void focusAndMoveCursorToEnd(EditText editText) {
        editText.requestFocus();
        SoftInputUtils.showSoftInput(editText);
        if (TextUtils.isEmpty(editText.getText())) {
            return;
        }
        Editable etext = editText.getText();
        Selection.setSelection(etext, etext.length());
    }


}
