/*
 * Shows, hides and toggles the soft keyboard through the InputMethodManager of the application
 * context from CallalinConfig, and places focus and the cursor in an EditText. focusAndSelectEnd
 * and hide both check isKeyboardActive first, so they act only while the input method reports an
 * active view.
 */
package cn.callalin.android.mars.refactor.business.reservation.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.callalin.android.core.config.CallalinConfig;

public class EditTextUtils {

    /**
     * The cursor moves to the end, e.g. after "12" it sits at index 2, so further typing appends;
     * empty text is left alone.
     */
    public static void focusAndSelectEnd(EditText editText) {
        editText.requestFocus();
        if (isKeyboardActive()) {
            showSoftInput2(editText);
        }
        if (!TextUtils.isEmpty(editText.getText())) {
            Editable editable = editText.getText();
            Selection.setSelection(editable, editable.length());
        }
    }

    public static void toggle(){
        InputMethodManager imm = (InputMethodManager)
                CallalinConfig.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 shows the keyboard without forcing it, and HIDE_NOT_ALWAYS hides it unless it was
        // shown with SHOW_FORCED.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    // 强制显示
    public static void showSoftInput2(View view) {
        InputMethodManager imm = (InputMethodManager)
                CallalinConfig.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    // 隐藏软键盘
    public static void hide(View view) {
        if (isKeyboardActive()) {
            InputMethodManager imm = (InputMethodManager)
                    CallalinConfig.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    // 判断输入法是否处于活动状态
    public static boolean isKeyboardActive() {
        InputMethodManager imm = (InputMethodManager)
                CallalinConfig.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.isActive();
    }

}
