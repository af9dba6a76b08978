/*
 * Click listener that finishes the given activity on any click of the view it is attached to. It
 * keeps a reference to the activity for as long as the listener is alive.
 */
package app.tordaria.ui2;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.jiakao.activity.JiakaoTordariaContentActivity;

public class FinishClickListener implements View.OnClickListener {
    public final JiakaoTordariaContentActivity activity;

    public FinishClickListener(JiakaoTordariaContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
