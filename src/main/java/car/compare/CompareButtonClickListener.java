/*
 * Click handler that leaves the compare screen's edit mode by calling CompareActivity.exitEditMode
 * on the activity it holds.
 */
package car.compare;

import android.view.View;

import cn.callalin.drunkremind.android.lib.compare.CompareActivity;

public class CompareButtonClickListener implements View.OnClickListener {

    public final CompareActivity activity;

    public CompareButtonClickListener(CompareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CompareActivity.exitEditMode(activity);
    }
}
