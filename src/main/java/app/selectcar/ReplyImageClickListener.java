package app.selectcar;

import android.view.View;

/** The image switch under the text: shows the attached images instead of the keyboard. */
public class ReplyImageClickListener implements View.OnClickListener {
    public final SelectCarReplyFragment fragment;

    public ReplyImageClickListener(SelectCarReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SelectCarReplyFragment.accessShowImageUploadAndHideIM(fragment);
    }
}
