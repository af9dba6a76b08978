package app.selectcar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import cn.callalin.android.saturn.R;

/**
 * Opens the list of common reasons to tick; OK hands the ticked ones to the page.
 */
public class ReasonClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    public final SelectCarReplyFragment fragment;

    public ReasonClickListener(SelectCarReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ReplyPresenter presenter = SelectCarReplyFragment.accessPresenter(fragment);
        if (presenter == null) {
            presenter = SelectCarReplyFragment.accessSetPresenter(fragment,
                    new ReplyPresenter(fragment, fragment.getResources().getStringArray(R.array.saturn__select_car_reasons)));
        }
        new AlertDialog.Builder(fragment.getActivity())
                .setMultiChoiceItems(presenter.reasons, presenter.checked, new ReasonCheckListener(presenter))
                .setPositiveButton(android.R.string.ok, this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SelectCarReplyFragment.accessPresenter(fragment).applyChecked();
    }
}
