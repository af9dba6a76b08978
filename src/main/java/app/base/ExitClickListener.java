/*
 * Makes a click act as the back button: it sets the activity's backClicked flag first, so the flag
 * is already true while onBackPressed runs.
 */
package app.base;

import android.view.View;

import cn.callalin.drunkremind.android.lib.base.BaseActivity;

public class ExitClickListener implements View.OnClickListener {
    public final BaseActivity activity;

    public ExitClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.backClicked = true;
        activity.onBackPressed();
    }
}
