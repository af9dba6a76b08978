package cn.callalin.android.mars.activity;

import android.content.DialogInterface;
import android.widget.ListView;

import android.support.v7.app.AlertDialog;

/**
 * The licence type picked in the course form's dialog becomes the course's licence type.
 */
class LicenceTypeClickListener implements DialogInterface.OnClickListener {
    private final TrainFieldPublishRecruitInfoActivity activity;

    LicenceTypeClickListener(TrainFieldPublishRecruitInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ListView list = ((AlertDialog) dialog).getListView();
        activity.driverLicenseView.setText(String.valueOf(list.getItemAtPosition(which)));
        dialog.dismiss();
    }
}
