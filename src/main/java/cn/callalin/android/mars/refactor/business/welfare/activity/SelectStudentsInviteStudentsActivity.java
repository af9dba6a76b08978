/*
 * Shows the student picker used to invite students to book lessons, opened through start. onCreate
 * hands the fragment a boolean argument and then checks the current user: when there is no user,
 * or the user is not a Chewang coach, a text button is added to the title bar that opens the
 * training reservation settings and logs an event.
 */
package cn.callalin.android.mars.refactor.business.welfare.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.reservation.activity.ReserveTrainingActivity;
import cn.callalin.android.mars.refactor.business.welfare.fragment.SelectStudentsInviteStudentFragment;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class SelectStudentsInviteStudentsActivity extends BaseTitleActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, SelectStudentsInviteStudentsActivity.class);
        if (!(context instanceof Activity)) {
            // setFlags replaces every flag on the intent; the intent is new and holds none, so
            // this only adds the new-task flag needed when the Context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleRightView().setVisibility(View.INVISIBLE);

        Bundle args = new Bundle();
        // This argument is set to true on every launch of this screen.
        args.putBoolean("extra.only.jiakao.user", true);
        Fragment fragment = SelectStudentsInviteStudentFragment.instantiate(this, SelectStudentsInviteStudentFragment.class.getName(), args);
        replaceFragment(fragment);

        MarsUser user = MarsUserManager.getInstance().getMarsUser();
        // A null user takes the same branch as a non-Chewang coach, so logged-out users see the
        // button too.
        if (user == null || !user.isChewangCoach()) {
            TextView textView = new TextView(this);
            textView.setText("修改约课设置");
            textView.setTextColor(getResources().getColor(R.color.core__title_bar_icon_tint_color));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Sets 16dp of horizontal and 4dp of vertical padding, converted to pixels so the tap
            // area scales with screen density.
            textView.setPadding(DisplayUtils.dipToPx(16.0f), DisplayUtils.dipToPx(4.0f), DisplayUtils.dipToPx(16.0f), DisplayUtils.dipToPx(4.0f));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReserveTrainingActivity.launch(getApplicationContext());
                    MarsUtils.onEvent("修改约课设置-选择学员");
                }
            });
            getTitleView().addRightView(textView, lp);
        }
    }

    @Override
    protected String getTitleText() {
        return "选择学员";
    }
}
