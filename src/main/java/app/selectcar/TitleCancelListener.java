package app.selectcar;

import android.view.View;

/** The title bar's cancel button: asks before leaving, as the back key does. */
public class TitleCancelListener implements View.OnClickListener {
    public final SelectCarReplyFragment fragment;

    public TitleCancelListener(SelectCarReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SelectCarReplyFragment.accessGoBack(fragment);
    }
}
