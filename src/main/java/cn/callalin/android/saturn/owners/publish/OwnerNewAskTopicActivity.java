/*
 * Owner question-posting screen. It needs an OwnerNewTopicParams extra, hands it to an
 * OwnerNewAskFragment that does the editing and sending, and wires up the title bar's publish and
 * back buttons. Key events and activity results go on to the fragment, and finish refuses to close
 * while the fragment reports it is sending. PublishTracker is started in onCreate and, on leaving,
 * records which exit was used and the page name.
 */
package cn.callalin.android.saturn.owners.publish;

import ask.OwnerNewAskFragment;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ToastUtils;

import app.saturn.AskTypeChecker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.activity.SaturnCoreBaseActivity;

import refresh.ConfigChecker;

import tracker.PublishTracker;

/**
 * 车主提问
 */

public class OwnerNewAskTopicActivity extends SaturnCoreBaseActivity implements View.OnClickListener {

    public OwnerNewTopicParams params;
    public static final String NEW_TOPIC_PARAMS_OWNER = "new_topic_params_owner";

    public OwnerNewAskFragment askFragment;

    @Override
    public String getStatName() {
        return "车主社区-发问答帖";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.saturn__owner_new_topic_ask_activity);

        params = (OwnerNewTopicParams) getIntent().getSerializableExtra(NEW_TOPIC_PARAMS_OWNER);
        // Without params there is nothing to post; returning here also skips creating the fragment
        // and views, so askFragment stays null.
        if (params == null) {
            finish();
            return;
        }

        Bundle bundle = new Bundle();
        if (params != null) {
            bundle.putSerializable(NEW_TOPIC_PARAMS_OWNER, params);
        }
        // The params reach the fragment in its argument bundle, under the same key the intent
        // uses.
        askFragment = (OwnerNewAskFragment) Fragment.instantiate(this, OwnerNewAskFragment.class.getName(), bundle);
        replaceFragment(askFragment, null, false);

        initViews();
        PublishTracker.getInstance().begin();
    }

    private void initViews() {
        findViewById(R.id.tv_public).setOnClickListener(this);
        findViewById(R.id.ui_framework__common_title_view_left_button).setOnClickListener(this);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        // A custom title from params replaces the layout's title only when it is non-empty.
        if (StringUtils.isNotEmpty(params.activityTitle)) {
            tvTitle.setText(params.activityTitle);
        }

        // Only the first user in askUserList is shown, e.g. "@name"; with no users the line is
        // hidden.
        if (CollectionUtils.isNotEmpty(params.askUserList)) {
            TextView tvPublishTo = (TextView) findViewById(R.id.tv_2_who);
            tvPublishTo.setText("@" + params.askUserList.get(0).userName);
        } else {
            findViewById(R.id.tv_2_who).setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment sees each key first; if it returns true, the activity's default handling is
        // skipped.
        if (askFragment.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        askFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // While the fragment is sending, closing is refused with a toast, on every path that ends
        // in finish().
        if (askFragment != null && askFragment.sending) {
            ToastUtils.show("正在发送中");
        } else {
            super.finish();
            ConfigChecker.hide(getWindow().getDecorView());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Exit type 3 marks the back key and 2 the title's left button; both are recorded after
        // the base handling, even if finish was refused.
        PublishTracker.getInstance().getParam().setExitType(3);
        PublishTracker.getInstance().recordPageName(getPageName());
    }

    public static void start(Context context, OwnerNewTopicParams params) {
        Intent intent = new Intent(context, OwnerNewAskTopicActivity.class);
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

            // cancelEdit runs before finish, so it is called even when finish is then refused
            // because a send is under way.
            if (askFragment != null) {
                askFragment.cancelEdit();
            }
            finish();
        }
    }

    private void submit() {
        askFragment.submit();
        ConfigChecker.hide(getWindow().getDecorView());
    }

    private String getPageName() {
        // Ask-type topics report "提问页"; all others report "发帖页".
        if (params != null && AskTypeChecker.isAskType(params.topicType)) {
            return "提问页";
        }
        return "发帖页";
    }

    public void replaceFragment(Fragment fragment, Bundle bundle, boolean addToBackStack) {
        // Does nothing once the activity is finishing. A non-null bundle replaces the fragment's
        // arguments, and commitAllowingStateLoss avoids the exception a plain commit throws after
        // state is saved.
        if (!isFinishing()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            transaction.replace(R.id.ui_framework__fragment_container, fragment);
            if (addToBackStack) {
                transaction.addToBackStack(null);
            }
            transaction.commitAllowingStateLoss();
        }
    }
}
