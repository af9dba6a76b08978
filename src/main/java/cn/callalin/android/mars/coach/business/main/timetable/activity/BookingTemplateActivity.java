/*
 * Hosts BookingTemplateFragment under the "高级设置" title. Course edits come back from
 * EditCourseActivity as JSON and are handed to the fragment. Pressing back with unsaved changes
 * first asks whether to save. The fragment field is set in onCreate and must exist before the
 * result and back handlers run.
 */
package cn.callalin.android.mars.coach.business.main.timetable.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.mars.coach.business.main.timetable.fragment.BookingTemplateFragment;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingCourseModel;
import cn.callalin.android.mars.common.util.DialogHelperKt;
import cn.callalin.android.mars.common.util.JsonUtils;
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity;

public class BookingTemplateActivity extends MarsBaseTitleActivity {

    public BookingTemplateFragment fragment;

    /**
     * A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK for startActivity to work;
     * the open transition is always suppressed.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BookingTemplateActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other results are ignored, but super has already run so fragments still receive them.
        if (resultCode != Activity.RESULT_OK ||
                requestCode != EditCourseActivity.REQUEST_CODE) {
            return;
        }
        String courseJson = data.getStringExtra(EditCourseActivity.RESULT_COURSE);
        // The course arrives as JSON under RESULT_COURSE and is rebuilt into a model before going
        // to the fragment.
        BookingCourseModel bookingCourse = JsonUtils.getInstance().fromJson(courseJson, BookingCourseModel.class);
        fragment.onCourseModelChanged(bookingCourse);
    }

    @Override
    public void onBackPressed() {
        // One listener submits the fragment's changes without finishing here; the other discards
        // the changes and finishes the activity.
        if (fragment.hasChanges()) {
            DialogHelperKt.showConfirmDialog(this, "温馨提示", "是否保存新修改的约课设置内容？",
                    "取消", "保存", true,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            fragment.submit();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    },
                    null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created with no arguments on every onCreate.
        fragment = (BookingTemplateFragment) Fragment.instantiate(
                this,
                BookingTemplateFragment.class.getName(),
                null);
        setTitleView(fragment);
    }

    @Override
    public String getTitleText() {
        return "高级设置";
    }
}
