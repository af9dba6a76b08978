/*
 * Opens a title-bar screen that shows an AskRecommendFragment for a parent channel id, a tag name
 * and a result count passed as intent extras. start packs the three values, and onCreate reads
 * them back under the same keys and installs the fragment. initTitleBar adds a tinted search icon
 * on the right of the title bar.
 */
package cn.callalin.android.saturn.core.topiclist.activity;

import cn.callalin.android.core.utils.DensityUtils;

import app.saturn.SaturnUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.activity.SaturnBaseTitleActivity;

import task.AppInfoLoader;

import saturn.ask.AskRecommendFragment;

public class AskRecommendActivity extends SaturnBaseTitleActivity {

    public static void start(Context context, long parentTagId, String tagName, int resultCount) {
        Intent intent = new Intent(context, AskRecommendActivity.class);
        intent.putExtra("extra.channel.id", parentTagId);
        intent.putExtra("extra.tag.name", tagName);
        intent.putExtra("extra.result.count", resultCount);

        // An activity started from a context that is not an Activity, such as an application or
        // service context, must carry FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that
        // case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    public void initTitleBar() {
        super.initTitleBar();

        ImageView imageView = new ImageView(this);
        int wh = getResources().getDimensionPixelSize(R.dimen.saturn__search_icon_size);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(wh, wh);
        imageView.setImageResource(R.drawable.saturn__ic_search_box_mag);
        SaturnUtils.tintTitleBarIcon(imageView);

        // 15 dp is converted to pixels for the current screen density, so the icon's gap from the
        // right edge looks the same on every screen.
        int margin = DensityUtils.dip2px(15.0f);
        layoutParams.rightMargin = margin;

        getTitleView().addRightView(imageView, layoutParams);
        imageView.setOnClickListener(new AppInfoLoader(this));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getHeaderView().setVisibility(View.GONE);

        Intent intent = getIntent();
        // Without an intent there is nothing to show, so the screen closes. Missing extras fall
        // back to 0 for the channel id and the count, and to null for the tag name.
        if (intent != null) {

            long channelId = intent.getLongExtra("extra.channel.id", 0);
            String tagName = intent.getStringExtra("extra.tag.name");
            int resultCount = intent.getIntExtra("extra.result.count", 0);
            Fragment fragment = AskRecommendFragment.newInstance(this, channelId, tagName, resultCount);
            setContentFragment(fragment);
        } else {
            finish();
        }

    }

    @Override
    public String getTitleText() {
        return "问大家";
    }

}
