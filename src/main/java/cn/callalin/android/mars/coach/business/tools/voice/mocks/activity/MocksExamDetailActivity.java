/*
 * Hosts MockExamDetailFragment for one route and passes nearly all behaviour to it. It is started
 * with either a serialized RouteModel or just a route id, and onCreate picks the fragment factory
 * by whether the route extra is present. The fragment field set in onCreate is then used by
 * finish, back presses, activity results and new intents. Every finish stops a running exam first,
 * and back presses first close an open drawer, then ask before leaving a running exam.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mocks.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.WindowManager;

import cn.callalin.android.mars.coach.Subject;
import cn.callalin.android.mars.coach.business.tools.voice.mocks.fragment.MockExamDetailFragment;
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model.RouteModel;
import cn.callalin.android.mars.coach.business.tools.voice.route.SubjectManager;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.ui.framework.activity.BaseActivity;

public class MocksExamDetailActivity extends BaseActivity {

    public static final String ROUTE_ID_KEY = "ROUTE_ID";
    public static final String ROUTE_DATA_KEY = "ROUTE_DATA";

    /**
     * Assigned in onCreate; every other override here dereferences it, so they rely on onCreate
     * having run.
     */
    public MockExamDetailFragment fragment;

    public static void start(Context context, RouteModel route) {
        Intent intent = new Intent(context, MocksExamDetailActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, since
        // there is no calling task to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(ROUTE_DATA_KEY, route);
        intent.putExtras(bundle);
        context.startActivity(intent);
        // A page event is logged at start time, with one name when the subject SubjectManager
        // loads is Subject.TWO and another for any other subject.
        if (SubjectManager.INSTANCE.loadSubject() == Subject.TWO) {
            MarsUtils.onEventPage("科二播报详情页");
        } else {
            MarsUtils.onEventPage("科三播报详情页");
        }
    }

    public static void startWithRouteId(Context context, long routeId) {
        Intent intent = new Intent(context, MocksExamDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(ROUTE_ID_KEY, routeId);
        context.startActivity(intent);
        if (SubjectManager.INSTANCE.loadSubject() == Subject.TWO) {
            MarsUtils.onEventPage("科二播报详情页");
        } else {
            MarsUtils.onEventPage("科三播报详情页");
        }
    }

    public void finishPlayback() {
        fragment.stopExamIfRunning();
    }

    @Override
    public void finish() {
        // Playback is stopped before super.finish on every path that ends here, the dialog's
        // confirm button included.
        finishPlayback();
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Order matters: an open drawer is closed and the key consumed, then a running exam asks
        // for confirmation, and only otherwise does the default back handling run.
        if (fragment.isDrawerOpen()) {
            fragment.closeDrawers();
            return;
        }

        if (fragment.isExamRunning()) {
            // Cancel leaves the exam running; confirm calls finish, which stops the exam before
            // closing.
            new AlertDialog.Builder(this)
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

            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        RouteModel routeModel = (RouteModel) getIntent().getSerializableExtra(ROUTE_DATA_KEY);
        // No serialized route means the id start was used. A missing id reads as -1 and is passed
        // to the fragment as it is.
        if (routeModel == null) {
            fragment = MockExamDetailFragment.Companion.newInstanceWithRouteId(getIntent().getLongExtra(ROUTE_ID_KEY, -1));
        } else {
            fragment = MockExamDetailFragment.Companion.newInstanceWithRoute(routeModel);
        }
        replaceFragment(fragment);
    }

    @Override
    public String getStatName() {
        return "语音播报详情";
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Hands the new intent straight to the fragment without calling setIntent, so getIntent
        // still returns the intent the screen was created with.
        fragment.onNewIntent(intent);
    }
}
