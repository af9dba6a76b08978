package cn.callalin.android.mars.uicore.validator;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules of one form field: an empty text fails unless empty is allowed; otherwise the text
 * must match the custom pattern (when one is set) and pass every added rule. A failure shows its
 * message on the field.
 */
public class MarsDefaultEditTextValidator {
    private boolean emptyAllowed;
    private String customRegexp;
    private String emptyErrorString;
    private String testErrorString;
    private final List<Validator> validators = new ArrayList<>();

    public MarsDefaultEditTextValidator(boolean emptyAllowed, String customRegexp, String emptyErrorString, String testErrorString) {
        this.emptyAllowed = emptyAllowed;
        this.customRegexp = customRegexp;
        this.emptyErrorString = emptyErrorString;
        this.testErrorString = testErrorString;
    }

    public void setEmptyAllowed(boolean emptyAllowed, Context context) {
        this.emptyAllowed = emptyAllowed;
    }

    public void setEmptyErrorString(String emptyErrorString) {
        this.emptyErrorString = emptyErrorString;
    }

    public void setTestErrorString(String testErrorString, Context context) {
        this.testErrorString = testErrorString;
    }

    public void setCustomRegexp(String customRegexp, Context context) {
        this.customRegexp = customRegexp;
    }

    public void addValidator(Validator validator) {
        validators.add(validator);
    }

    public boolean testValidity(EditText editText) {
        String text = editText.getText() == null ? "" : editText.getText().toString().trim();
        if (text.isEmpty()) {
            return emptyAllowed || fail(editText, emptyErrorString != null ? emptyErrorString : "不能为空");
        }
        if (!TextUtils.isEmpty(customRegexp) && !text.matches(customRegexp)) {
            return fail(editText, testErrorString != null ? testErrorString : "格式不正确");
        }
        for (Validator validator : validators) {
            if (!validator.isValid(editText)) {
                return fail(editText, validator.getErrorMessage());
            }
        }
        return true;
    }

    private boolean fail(EditText editText, String error) {
        editText.setError(error);
        editText.requestFocus();
        return false;
    }
}
