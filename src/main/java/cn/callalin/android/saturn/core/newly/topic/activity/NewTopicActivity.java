package cn.callalin.android.saturn.core.newly.topic.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.callalin.android.saturn.core.activity.SaturnBaseTitleActivity;

/**
 * The page for a new topic; here it shows the tag that the topic goes to.
 */
public class NewTopicActivity extends SaturnBaseTitleActivity {
    public static final String EXTRA_PARAMS = "__new_topic_params__";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NewTopicParams params = (NewTopicParams) getIntent().getSerializableExtra(EXTRA_PARAMS);
        TextView textView = new TextView(this);
        if (params != null) {
            textView.setText(params.tagDetailJsonData != null ? params.tagDetailJsonData.getLabelName() : String.valueOf(params.tagId));
        }
        ((android.view.ViewGroup) findViewById(cn.callalin.android.framework.core.R.id.ui_framework__fragment_container)).addView(textView);
    }

    @Override
    protected String getTitleText() {
        return "发帖";
    }
}
