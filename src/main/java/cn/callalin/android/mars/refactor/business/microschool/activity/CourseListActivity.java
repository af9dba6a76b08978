/*
 * Shows the course list in a titled screen with an add button in the title bar. The button opens
 * the add-course screen for a result with request code 0. A successful result with code 0 or 1
 * makes the hosted list fragment reload. After each load, the fragment calls hideAddButton or
 * showAddButton to toggle the button.
 */
package cn.callalin.android.mars.refactor.business.microschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimenUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.microschool.coach.course.AddCourseActivity;
import cn.callalin.android.mars.refactor.business.microschool.fragment.CourseListFragment;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class CourseListActivity extends BaseTitleActivity {
    private TextView addButton;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CourseListActivity.class));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getTitleShadowView().setVisibility(View.GONE);
        // contentFragment is inherited and is later cast to CourseListFragment in
        // onActivityResult, so it must stay that type.
        contentFragment = CourseListFragment.newInstance();
        replaceFragment(contentFragment);

        addButton = new TextView(this);
        addButton.setTextColor(getResources().getColor(R.color.core__title_bar_icon_tint_color));
        addButton.setText("添加");
        // Horizontal padding of 16dp and vertical padding of 4dp, converted to pixels, give the
        // plain text button a larger tap area.
        addButton.setPadding(DimenUtils.dpToPx(16.0F), DimenUtils.dpToPx(4.0F), DimenUtils.dpToPx(16.0F), DimenUtils.dpToPx(4.0F));
        addButton.setTextSize(14);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddCourseActivity.launchForResult(CourseListActivity.this, 0);
                MarsUtils.onEvent("招生信息-班型信息-添加班型");
            }
        });
        getTitleView().addRightView(addButton, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only request codes 0 and 1 reload the list; cancelled results and any other codes
            // leave it as it is.
            if (requestCode == 0 || requestCode == 1) {
                ((CourseListFragment) contentFragment).reload();
            }
        }
    }

    @Override
    protected String getTitleText() {
        return "班型信息";
    }

    /**
     * Must run after onCreate, which creates addButton; the list fragment calls these two methods
     * after each data load.
     */
    public void hideAddButton() {
        addButton.setVisibility(View.GONE);
    }

    public void showAddButton() {
        addButton.setVisibility(View.VISIBLE);
    }
}
