package app.selectcar;

import android.app.Activity;
import android.content.DialogInterface;

/** The leave dialog's cancel button: leaves the page without sending. */
public class GoBackCancelListener implements DialogInterface.OnClickListener {
    public final SelectCarReplyFragment fragment;

    public GoBackCancelListener(SelectCarReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
