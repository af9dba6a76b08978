/*
 * Click listener that turns a click on any view it is set on into a back press on the given
 * activity.
 */
package video.base;

import android.view.View;

import cn.callalin.android.framework.video.lib.base.BaseActivity;

public class BackPressClickListener implements View.OnClickListener {
    public final BaseActivity activity;

    public BackPressClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
