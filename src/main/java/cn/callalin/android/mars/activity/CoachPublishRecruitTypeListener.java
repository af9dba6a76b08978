package cn.callalin.android.mars.activity;

import android.content.DialogInterface;
import android.widget.ListView;

import android.support.v7.app.AlertDialog;

/**
 * The licence type picked in the offer form's dialog becomes the form's teach type.
 */
class CoachPublishRecruitTypeListener implements DialogInterface.OnClickListener {
    private final CoachPublishRecruitActivity activity;

    CoachPublishRecruitTypeListener(CoachPublishRecruitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ListView list = ((AlertDialog) dialog).getListView();
        activity.teachTypeView.setText(String.valueOf(list.getItemAtPosition(which)));
        dialog.dismiss();
    }
}
