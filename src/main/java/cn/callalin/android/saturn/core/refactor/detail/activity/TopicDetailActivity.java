package cn.callalin.android.saturn.core.refactor.detail.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import cn.callalin.android.saturn.core.activity.SaturnCoreBaseActivity;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailParams;
import saturn.topic.detail.TopicDetailFragment;

/**
 * A topic's detail page: it holds TopicDetailFragment, which shows the topic with its replies
 * under its own title bar, and the reply bar.
 */
public class TopicDetailActivity extends SaturnCoreBaseActivity {
    public static final String EXTRA_TOPIC_ID = "__topic_id__";
    public static final String EXTRA_SHOW_REPLIES = "__show_replies__";

    public TopicDetailFragment fragment;

    public static void launch(Context context, long topicId) {
        launch(context, topicId, false);
    }

    /** showReplies: the page opens at the topic's replies. */
    public static void launch(Context context, long topicId, boolean showReplies) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra(EXTRA_TOPIC_ID, topicId);
        intent.putExtra(EXTRA_SHOW_REPLIES, showReplies);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(cn.callalin.android.framework.core.R.id.ui_framework__fragment_container);
        setContentView(container);
        TopicDetailParams params = new TopicDetailParams(getIntent().getLongExtra(EXTRA_TOPIC_ID, 0), 0L,
                getIntent().getBooleanExtra(EXTRA_SHOW_REPLIES, false));
        fragment = (TopicDetailFragment) Fragment.instantiate(this, TopicDetailFragment.class.getName(),
                TopicDetailFragment.buildArguments(params));
        getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return (fragment != null && fragment.onKeyDown(keyCode, event)) || super.onKeyDown(keyCode, event);
    }

    @Override
    public String getStatName() {
        return "话题详情";
    }
}
