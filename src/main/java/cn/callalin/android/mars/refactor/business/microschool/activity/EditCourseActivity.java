/*
 * Opens the course-type editor in one of two ways: with a serialized CourseModel for a
 * result-returning edit, or with a course id. onCreate picks the matching CourseFragment factory
 * and shows it.
 */
package cn.callalin.android.mars.refactor.business.microschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.refactor.business.microschool.fragment.CourseFragment;
import cn.callalin.android.mars.refactor.business.microschool.mvp.model.CourseModel;
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity;

public class EditCourseActivity extends MarsBaseTitleActivity {
    public static final int REQUEST_CODE = 1;

    public static void startForResult(Activity context, int requestCode, CourseModel courseModel) {
        Intent intent = new Intent(context, EditCourseActivity.class);
        intent.putExtra("COURSE", courseModel);
        context.startActivityForResult(intent, requestCode);
    }

    public static void startWithId(Context context, long courseId) {
        Intent intent = new Intent(context, EditCourseActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("ID", courseId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CourseModel model = (CourseModel) getIntent().getSerializableExtra("COURSE");
        long id = getIntent().getLongExtra("ID", 0);
        // A positive id wins even if a model is also present. Without an id, the model extra is
        // used, and it is null when absent. For example, startWithId(ctx, 42) loads course 42 by
        // id.
        if (id > 0) {
            fragment = CourseFragment.newInstanceById(id);
        } else {
            fragment = CourseFragment.newEditInstance(model);
        }
        replaceFragment(fragment);
    }

    @Override
    protected String getTitleText() {
        return "编辑班型";
    }

}
