package handlers;

import android.text.Editable;
import android.text.TextWatcher;

import cn.callalin.android.saturn.owners.role.RoleApplyActivity;

/**
 * Shows how many of the 140 characters the application uses, counted as submitApply counts them.
 */
public class InputTextWatcher implements TextWatcher {
    public final RoleApplyActivity activity;

    public InputTextWatcher(RoleApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateTips(s.toString().trim().length() + "/140");
    }
}
