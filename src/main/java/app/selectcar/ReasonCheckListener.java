package app.selectcar;

import android.content.DialogInterface;

/**
 * Keeps the reason list's ticks in the presenter.
 */
public class ReasonCheckListener implements DialogInterface.OnMultiChoiceClickListener {
    public final ReplyPresenter presenter;

    public ReasonCheckListener(ReplyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        presenter.checked[which] = isChecked;
    }
}
