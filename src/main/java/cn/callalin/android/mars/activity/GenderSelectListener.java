package cn.callalin.android.mars.activity;

import android.content.DialogInterface;

import java.util.List;

/**
 * The certification page's gender picker: shows the chosen label.
 */
class GenderSelectListener implements DialogInterface.OnClickListener {
    private final TrainFieldCertificationActivity activity;
    private final List<String> labels;

    GenderSelectListener(TrainFieldCertificationActivity activity, List<String> labels) {
        this.activity = activity;
        this.labels = labels;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.sexView.setText(labels.get(which));
        dialog.dismiss();
    }
}
