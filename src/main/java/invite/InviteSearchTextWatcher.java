package invite;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.callalin.android.saturn.owners.invite.InviteAnswerActivity;

/**
 * Shows the search box's clear button while the box holds text.
 */
public class InviteSearchTextWatcher implements TextWatcher {
    public final InviteAnswerActivity activity;

    public InviteSearchTextWatcher(InviteAnswerActivity activity) {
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
        InviteAnswerActivity.getLayoutDel(activity).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
