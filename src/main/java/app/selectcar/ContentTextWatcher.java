package app.selectcar;

import android.text.Editable;
import android.text.TextWatcher;

/** Turns the publish button on or off as the text changes. */
public class ContentTextWatcher implements TextWatcher {
    public final SelectCarReplyFragment fragment;

    public ContentTextWatcher(SelectCarReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        SelectCarReplyFragment.accessUpdatePublishButton(fragment);
    }
}
