/*
 * Hosts an ExamSimulatorFragment for one route, built either from a full RouteModel passed as a
 * serialized extra or from a route id. Both launch helpers start the activity and record a page
 * event whose name depends on the current subject from SubjectManager: subject two gets one name
 * and every other subject the other. The screen is kept on while it is shown, and new intents and
 * activity results are passed to the fragment. Back first closes an open drawer, then asks for
 * confirmation while an exam is running. Every exit through finish, including the confirmation
 * button, first asks the fragment to stop the exam.
 */
package cn.callalin.android.mars.coach.business.tools.voice.examsimulator.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.WindowManager;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.coach.Subject;
import cn.callalin.android.mars.coach.business.tools.voice.examsimulator.fragment.ExamSimulatorFragment;
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model.RouteModel;
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.SubjectManager;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.ui.framework.activity.BaseActivity;

/**
 * 播报详情
 */
public class ExamSimulatorActivity extends BaseActivity {

    /**
     * When both extras are present, onCreate uses the route data and ignores the id.
     */
    public static final String ROUTE_ID_EXTRA = "ROUTE_ID";
    public static final String ROUTE_DATA_EXTRA = "ROUTE_DATA";

    private ExamSimulatorFragment fragment;

    public static void launchById(Context context, long itemId) {
        Intent intent = new Intent(context, ExamSimulatorActivity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(ROUTE_ID_EXTRA, itemId);
        context.startActivity(intent);

        // The page event is recorded right after the start request; any subject other than TWO is
        // counted as subject three.
        if (SubjectManager.INSTANCE.getCurrentSubject() == Subject.TWO) {
            MarsUtils.onEventPage("科二播报详情页");
        } else {
            MarsUtils.onEventPage("科三播报详情页");
        }
    }

    public static void launch(Context context, RouteModel itemData) {
        Intent intent = new Intent(context, ExamSimulatorActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(ROUTE_DATA_EXTRA, itemData);
        intent.putExtras(bundle);
        context.startActivity(intent);

        if (SubjectManager.INSTANCE.getCurrentSubject() == Subject.TWO) {
            MarsUtils.onEventPage("科二播报详情页");
        } else {
            MarsUtils.onEventPage("科三播报详情页");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Neither super nor setIntent is called, so getIntent still returns the original launch
        // intent and only the fragment sees the new one.
        fragment.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        RouteModel itemModel = (RouteModel) getIntent().getSerializableExtra(ROUTE_DATA_EXTRA);
        if (itemModel == null) {
            // With no route data, the id extra is read and falls back to -1 when it is also
            // missing.
            fragment = ExamSimulatorFragment.Companion.newInstance(getIntent().getLongExtra(ROUTE_ID_EXTRA, -1));
        } else {
            fragment = ExamSimulatorFragment.Companion.newInstance(itemModel);
        }
        replaceFragment(fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // A true result ends the handling, so one back press only closes the drawer.
        if (!fragment.closeDrawerIfOpen()) {
            if (fragment.isExamStarted()) {
                // The dialog is built on the current foreground activity from CallalinConfig
                // rather than on this activity.
                new AlertDialog.Builder(CallalinConfig.getCurrentActivity())
                        .setMessage("当前处于播报状态，是否要退出？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 结束考试：点击确定按钮
                                ExamSimulatorActivity.this.finish();
                            }
                        }).create().show();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void finish() {
        // The fragment is asked to stop the exam before the activity closes, whatever path led to
        // finish.
        prepareFinish();
        super.finish();
    }

    /**
     * Public, so callers can stop the exam without closing the activity.
     */
    public void prepareFinish() {
        fragment.requestStopExam(false);
    }

    @Override
    public String getStatName() {
        return "语音播报详情";
    }
}
