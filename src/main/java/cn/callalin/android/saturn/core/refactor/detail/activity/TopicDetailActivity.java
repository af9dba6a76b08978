package cn.callalin.android.saturn.core.refactor.detail.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.callalin.android.saturn.core.activity.SaturnBaseTitleActivity;

/**
 * A topic's detail page; here it shows the topic's id.
 */
public class TopicDetailActivity extends SaturnBaseTitleActivity {
    public static final String EXTRA_TOPIC_ID = "__topic_id__";

    public static void launch(Context context, long topicId) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra(EXTRA_TOPIC_ID, topicId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(String.valueOf(getIntent().getLongExtra(EXTRA_TOPIC_ID, 0)));
        ((android.view.ViewGroup) findViewById(cn.callalin.android.framework.core.R.id.ui_framework__fragment_container)).addView(textView);
    }

    @Override
    protected String getTitleText() {
        return "话题详情";
    }
}
