package app.selectcar;

import android.view.View;

/** A tap in the text: the keyboard comes up, so the images make way. */
public class ContentClickListener implements View.OnClickListener {
    public final SelectCarReplyFragment fragment;

    public ContentClickListener(SelectCarReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SelectCarReplyFragment.accessImageContainer(fragment).setVisibility(View.GONE);
    }
}
