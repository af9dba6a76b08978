/*
 * Opens a question-and-answer tag detail screen that is identified either by tag id or by tag
 * type, and can preselect a sub tab. The two start methods write the tag name, one of the id or
 * type extras, and the sub tab as its enum name. onCreate reads those keys back, uses the tag name
 * as the title, and picks the AskTagDetailFragment factory method based on which identifier is
 * present. initTitleBar adds a tinted search icon to the title bar.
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
import cn.callalin.android.saturn.sdk.data.AskTagSubTab;

import wechat.ProgressDialogFactory;

import saturn.ask.AskTagDetailFragment;

public class AskTagActivity extends SaturnBaseTitleActivity {

    public static void start(Context context, long tagId, String tagName, AskTagSubTab selectedTab) {
        Intent intent = new Intent(context, AskTagActivity.class);
        intent.putExtra("extra.tag.name", tagName);
        intent.putExtra("extra.tag.id", tagId);
        // Only the enum constant's name travels in the intent. When no tab is given the extra is
        // absent, and onCreate reads null for it.
        if (selectedTab != null) {
            intent.putExtra("__extra_select_tab_name", selectedTab.name());
        }

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Unlike start, this method writes no tag id extra, so onCreate reads the id as 0 and takes
     * the type-based branch.
     */
    public static void startByType(Context context, long tagType, String tagName, AskTagSubTab selectedTab) {
        Intent intent = new Intent(context, AskTagActivity.class);
        intent.putExtra("extra.tag.name", tagName);
        intent.putExtra("extra.tag.type", tagType);
        if (selectedTab != null) {
            intent.putExtra("__extra_select_tab_name", selectedTab.name());
        }

        // As in start, a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to launch an
        // activity.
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
        imageView.setImageResource(R.drawable.saturn__popwindow_search);
        SaturnUtils.tintTitleBarIcon(imageView);

        int margin = DensityUtils.dip2px(15.0f);
        layoutParams.rightMargin = margin;

        getTitleView().addRightView(imageView, layoutParams);
        imageView.setOnClickListener(new ProgressDialogFactory(this));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        String tagName = intent.getStringExtra("extra.tag.name");
        getTitleView().setTitle(tagName);
        getHeaderView().setVisibility(View.GONE);

        // 有标签ID时按ID加载，否则按标签类型加载
        long tagId = intent.getLongExtra("extra.tag.id", 0);
        String selectedTabName = intent.getStringExtra("__extra_select_tab_name");
        Fragment fragment;
        // Example: start(context, 12, ...) gives tagId 12 and the id-based fragment.
        // startByType(context, 3, ...) leaves tagId at 0, so the fragment is built from type 3 and
        // the tag name. The type defaults to 0 if it is absent, and any id of 0 or less also takes
        // the type branch.
        if (tagId > 0) {
            fragment = AskTagDetailFragment.newInstanceWithTab(this, intent.getLongExtra("extra.tag.id", tagId), selectedTabName);
        } else {
            fragment = AskTagDetailFragment.newInstanceWithTypeAndTab(this, intent.getLongExtra("extra.tag.type", 0), tagName, selectedTabName);
        }
        setContentFragment(fragment);
    }

    @Override
    public String getTitleText() {
        return "问答标签";
    }

    @Override
    public String getStatName() {
        return "问答标签详情页";
    }

}
