package listener;

import android.content.DialogInterface;

import cn.callalin.android.saturn.owners.role.utils.OpenManager;

import statistics.StatisticsLogger;

/**
 * The vacant-role dialog's "关闭": logs the click and closes the dialog.
 */
public class CloseClickListener implements DialogInterface.OnClickListener {
    public final OpenManager manager;
    public final String log;

    public CloseClickListener(OpenManager manager, String log) {
        this.manager = manager;
        this.log = log;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StatisticsLogger.onEvent(log, "关闭");
        dialog.dismiss();
    }
}
