package highlight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.callalin.drunkremind.android.lib.highlight.HighlightActivity;

/** A car favourited or browsed elsewhere: the highlight page loads its cars again. */
public class HighlightReceiver extends BroadcastReceiver {
    public final HighlightActivity activity;

    public HighlightReceiver(HighlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!activity.isFinishing() && activity.presenter != null) {
            activity.initData();
        }
    }
}
