/*
 * Shows the booking-template settings screen by hosting a BookingTemplateFragment under a title
 * bar with its shadow hidden. The fragment is created in onCreate and stored, and both the back
 * handler and the result handler use it. When the fragment reports an active presenter, pressing
 * back opens a confirm dialog instead of leaving. A course returned from EditCourseActivity
 * arrives as JSON, is parsed, and is handed to the fragment.
 */
package cn.callalin.android.mars.refactor.business.reservation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.callalin.android.mars.refactor.business.reservation.fragment.BookingTemplateFragment;
import cn.callalin.android.mars.refactor.business.reservation.model.BookingCourseModel;
import cn.callalin.android.mars.util.DialogHelper;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

import com.google.gson.Gson;

public class BookingTemplateActivity extends BaseTitleActivity {
    /**
     * Assigned in onCreate and dereferenced by onBackPressed and onActivityResult, so those rely
     * on onCreate having run first.
     */
    private BookingTemplateFragment fragment;

    public static void launch(Context context) {
        Intent intent = new Intent(context, BookingTemplateActivity.class);
        if (!(context instanceof Activity)) {
            // 非Activity类型强制增加 flag，否则报错
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // NO_ANIMATION makes the screen open without a transition, whether or not the NEW_TASK
        // flag above was added.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "约课设置";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleShadowView().setVisibility(View.GONE);
        // Passes null arguments, so the fragment starts with no argument bundle.
        fragment = (BookingTemplateFragment) Fragment.instantiate(this, BookingTemplateFragment.class.getName(), null);
        replaceFragment(fragment);
    }

    @Override
    public void onBackPressed() {
        if (fragment.isAnyPresenterActive()) {
            // One dialog listener submits through the fragment and the other finishes the screen
            // without submitting, so leaving never happens silently while a presenter is active.
            DialogHelper.instance.showConfirmDialog(this, "温馨提示", "是否保存新修改的约课设置内容？", "取消", "保存", true, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    fragment.submit();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for EditCourseActivity.REQUEST_CODE is handled. The extra is
        // the JSON that EditCourseActivity writes with GsonUtils, and it is parsed here with a
        // plain Gson.
        if (resultCode == Activity.RESULT_OK && requestCode == EditCourseActivity.REQUEST_CODE) {
            String json = data.getStringExtra(EditCourseActivity.RESULT_COURSE);
            BookingCourseModel courseModel = new Gson().fromJson(json, BookingCourseModel.class);
            fragment.updateCourse(courseModel);
        }
    }

}
