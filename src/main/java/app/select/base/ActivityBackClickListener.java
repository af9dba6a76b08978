/*
 * Click listener that calls the given activity's onBackPressed whichever view was clicked, so any
 * button can trigger back navigation.
 */
package app.select.base;

import android.view.View;

import cn.callalin.android.select.car.library.base.AscBaseActivity;

/**
 * 说明：页面返回按钮OnClickListener
 */
public class ActivityBackClickListener implements View.OnClickListener {

    public final AscBaseActivity activity;

    public ActivityBackClickListener(AscBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
