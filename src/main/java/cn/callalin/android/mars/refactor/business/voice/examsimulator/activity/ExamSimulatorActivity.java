/*
 * Hosts the exam-broadcast screen, started with either a route id or a serializable RouteModel.
 * Both static starters record an analytics event chosen by the subject that SubjectManager reports
 * as current. onCreate builds the fragment from the route data if it is present and from the id
 * otherwise. New intents and activity results are forwarded to that fragment. Back first closes
 * the fragment's drawer, then asks for confirmation while an exam is running, and finish() always
 * tells the fragment to end the exam.
 */
package cn.callalin.android.mars.refactor.business.voice.examsimulator.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.WindowManager;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.refactor.Subject;
import cn.callalin.android.mars.refactor.business.voice.examsimulator.fragment.ExamSimulatorFragment;
import cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.model.RouteModel;
import cn.callalin.android.mars.refactor.business.voice.mockexam.SubjectManager;
import cn.callalin.android.mars.util.MarsUtils;
import cn.callalin.android.ui.framework.activity.BaseActivity;

public class ExamSimulatorActivity extends BaseActivity {

    public static final String ROUTE_ID_KEY = "ROUTE_ID";
    public static final String ROUTE_DATA_KEY = "ROUTE_DATA";

    private ExamSimulatorFragment fragment;

    public static void startWithId(Context context, long routeId) {
        Intent intent = new Intent(context, ExamSimulatorActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(ROUTE_ID_KEY, routeId);
        context.startActivity(intent);
        // The event is recorded right after startActivity, whatever becomes of the launch.
        if (SubjectManager.Companion.getInstance().getCurrentSubject() == Subject.TWO) {
            MarsUtils.onEvent("页面-科二播报详情页");
        } else {
            MarsUtils.onEvent("页面-科三播报详情页");
        }
    }

    public static void start(Context context, RouteModel routeModel) {
        Intent intent = new Intent(context, ExamSimulatorActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        // The route is passed as a Serializable, and onCreate reads it under the same key,
        // ROUTE_DATA_KEY.
        bundle.putSerializable(ROUTE_DATA_KEY, routeModel);
        intent.putExtras(bundle);
        context.startActivity(intent);
        if (SubjectManager.Companion.getInstance().getCurrentSubject() == Subject.TWO) {
            MarsUtils.onEvent("页面-科二播报详情页");
        } else {
            MarsUtils.onEvent("页面-科三播报详情页");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The intent goes straight to the fragment; super and setIntent are not called, so
        // getIntent() still returns the launching intent.
        fragment.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen stays on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Route data takes priority; the id is used only when no route was passed, and a missing
        // id arrives as -1.
        RouteModel routeModel = (RouteModel) getIntent().getSerializableExtra(ROUTE_DATA_KEY);
        if (routeModel == null) {
            fragment = ExamSimulatorFragment.Companion.newInstanceWithId(getIntent().getLongExtra(ROUTE_ID_KEY, -1L));
        } else {
            fragment = ExamSimulatorFragment.Companion.newInstanceWithRoute(routeModel);
        }
        replaceFragment(fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the fragment after the base handling, because the fragment was
        // added directly rather than having started the request.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // closeDrawerIfOpen returning true means the press was consumed by closing the drawer, so
        // nothing else happens.
        if (!fragment.closeDrawerIfOpen()) {
            if (fragment.isExamStarted()) {
                // The dialog is built on the activity that CallalinConfig reports as current, not
                // on this instance; only the positive button finishes.
                new AlertDialog.Builder(CallalinConfig.getCurrentActivity())
                        .setMessage("当前处于播报状态，是否要退出？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .create()
                        .show();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void finish() {
        // Because of this override, every exit that goes through finish(), whether from the dialog
        // or from the default back handling, stops the exam with the argument false.
        stopExam();
        super.finish();
    }

    public void stopExam() {
        fragment.finishExam(false);
    }

    @Override
    public String getStatName() {
        return "语音播报详情";
    }
}
