package app.selectcar;

import android.view.View;

/** The title bar's publish button: sends the reply. */
public class PublishClickListener implements View.OnClickListener {
    public final SelectCarReplyFragment fragment;

    public PublishClickListener(SelectCarReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SelectCarReplyFragment.accessDoSend(fragment);
    }
}
