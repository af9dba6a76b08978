package cn.callalin.android.saturn.newly.channel.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.saturn.core.topiclist.mvp.model.TagListParams;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;
import fragments.BaseTagFragment;

import java.io.Serializable;

/**
 * The community's channel screen: the topic list of one channel, opened on the channel's home
 * (with its head) or, when enterChannelHome is off, on the list alone.
 */
public class ChannelDetailActivity extends BaseTitleActivity {
    private static final String EXTRA_PARAMS = "channel_detail_params";

    public static void start(Context context, ChannelDetailParams params) {
        Intent intent = new Intent(context, ChannelDetailActivity.class);
        intent.putExtra(EXTRA_PARAMS, params);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "社区";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ChannelDetailParams params = (ChannelDetailParams) getIntent().getSerializableExtra(EXTRA_PARAMS);
            TagListParams tagListParams = new TagListParams(params.channelId);
            tagListParams.setDetailMode(params.enterChannelHome);
            replaceFragment(Fragment.instantiate(this, BaseTagFragment.class.getName(), BaseTagFragment.createArguments(tagListParams)));
        }
    }

    public static class ChannelDetailParams implements Serializable {
        private final long channelId;
        private boolean enterChannelHome = true;

        public ChannelDetailParams(long channelId) {
            this.channelId = channelId;
        }

        public void setEnterChannelHome(boolean enterChannelHome) {
            this.enterChannelHome = enterChannelHome;
        }
    }
}
