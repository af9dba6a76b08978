/*
 * Plain-topic posting screen. It reads OwnerNewTopicParams from the intent and embeds an
 * OwnerNewTopicFragment built from them. Key events, activity results, touch events and
 * pause/resume calls are all passed on to that fragment. finish is refused with a toast while the
 * fragment is sending, and PublishTracker records how the user left, with the page name always
 * "发帖页".
 */
package cn.callalin.android.saturn.owners.publish;

import publish.OwnerNewTopicFragment;

import cn.callalin.android.core.utils.ToastUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.activity.SaturnCoreBaseActivity;

import refresh.ConfigChecker;

import tracker.PublishTracker;

/**
 * 发普通贴
 *
 */

public class OwnerNewTopicActivity extends SaturnCoreBaseActivity implements View.OnClickListener {

    public OwnerNewTopicParams params;
    public static final String NEW_TOPIC_PARAMS_OWNER = "new_topic_params_owner";

    public OwnerNewTopicFragment publishFragment;

    @Override
    public String getStatName() {
        return "车主社区-发普通帖";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.saturn__owner_new_topic_activity);

        // The tracker starts before params are checked, so a launch without params still begins a
        // tracking session.
        PublishTracker.getInstance().begin();

        initParams();
        initView();
    }

    /**
     * Public hooks that pass pause and resume on to publishFragment; initView must have run first.
     */
    public void onPauseFragment() {
        publishFragment.onPauseFragment();
    }

    public void onResumeFragment() {
        publishFragment.onResumeFragment();
    }

    private void initParams() {
        params = (OwnerNewTopicParams) getIntent().getSerializableExtra(NEW_TOPIC_PARAMS_OWNER);
        if (params == null) {
            finish();
        }
    }

    private void initView() {
        findViewById(R.id.tv_public).setOnClickListener(this);
        findViewById(R.id.ui_framework__common_title_view_left_button).setOnClickListener(this);

        publishFragment = OwnerNewTopicFragment.newInstance(params);
        // Committed into publish_advance_info with the tag "publishAdvanceFragment" using plain
        // commit(), which throws if state has already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.publish_advance_info, publishFragment, "publishAdvanceFragment").commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = publishFragment.onKeyDown(keyCode, event);
        // The || short-circuits: when the fragment consumes the key, the activity's own handling
        // is not called.
        return consumed || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        publishFragment.onActivityResult(requestCode, resultCode, data);
    }

    private boolean isSending() {
        // The null check lets finish work even before the fragment exists.
        return publishFragment != null && publishFragment.isSending();
    }

    @Override
    public void finish() {
        if (isSending()) {
            ToastUtils.show("正在发送中");
        } else {
            super.finish();
            ConfigChecker.hide(getWindow().getDecorView());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Exit type 3 is the back key and 2 the left button; the type is recorded after the base
        // handling, even when finish was refused.
        PublishTracker.getInstance().getParam().setExitType(3);
        PublishTracker.getInstance().recordPageName(getPageName());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The activity dispatches first and its result is returned; the fragment then sees every
        // event but cannot consume it.
        boolean result = super.dispatchTouchEvent(ev);
        if (publishFragment != null) publishFragment.dispatchTouchEvent(ev);
        return result;
    }

    public static void start(Context context, OwnerNewTopicParams params) {
        Intent intent = new Intent(context, OwnerNewTopicActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (params != null) {
            intent.putExtra(NEW_TOPIC_PARAMS_OWNER, params);
        }
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_public) {
            submit();
        } else if (v.getId() == R.id.ui_framework__common_title_view_left_button) {
            PublishTracker.getInstance().getParam().setExitType(2);
            PublishTracker.getInstance().recordPageName(getPageName());
            // cancelEdit runs before finish, so it happens even if finish is then refused during a
            // send.
            publishFragment.cancelEdit();
            finish();
        }
    }

    private String getPageName() {
        return "发帖页";
    }

    private void submit() {
        publishFragment.submit();
        // The decor view goes to ConfigChecker.hide right after the fragment's submit is called.
        ConfigChecker.hide(getWindow().getDecorView());
    }
}
