/*
 * Handles the choose-school button: in debug mode it picks SchoolManager2's debug school directly
 * and shows a toast; otherwise it starts school selection.
 */
package saturn.ask;

import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;

import subscribe.tag.SchoolManager2;
import cn.callalin.android.core.utils.ToastUtils;

public class SchoolSwitchClickListener implements View.OnClickListener {
    public final NoSchoolTagFragment fragment;

    public SchoolSwitchClickListener(NoSchoolTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (CallalinConfig.isDebug()) {
            NoSchoolTagFragment.onSchoolChosen(fragment, SchoolManager2.getDebugSchool());
            ToastUtils.showToast("驾校切换（测试模式可见）");
        } else {
            // This only starts selection; the chosen school is not handled here.
            SchoolManager2.selectSchool(false);
        }
    }
}
