/*
 * Video manager screen that hosts a VideoManagerFragment in R.id.fragment_content next to a
 * delete/edit button. launch builds the intent with an optional first tab. onCreate sets the
 * layout, starts DownloadMonitorService and calls initView, which reuses or adds the fragment and
 * passes the tab on. A back press first leaves edit mode in the list fragment at tab index 1
 * before it closes the screen.
 */
package cn.callalin.android.qichetoutiao.lib.video.activity;

import fragments.VideoListFragment;
import fragments.VideoManagerFragment;

import cn.callalin.android.core.utils.ActivityUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.video.service.DownloadMonitorService;

import listeners.ManagerBackClickListener;
import listeners.ManagerDeleteClickListener;

public class VManagerActivity extends CallalinActivity {

    /**
     * Carries the name of the tab the manager fragment should open first; launch leaves it out
     * when the tab is null.
     */
    public static final String EXTRA_FIRST_INIT_TAB = "__extra_first_init_tab__";

    /**
     * Set in initView and read by onBackPressed, so onBackPressed relies on initView having run.
     */
    public VideoManagerFragment fragment;
    public TextView btnDel;

    public static VideoManagerFragment getFragment(VManagerActivity activity) {
        return activity.fragment;
    }

    public static TextView getDeleteButton(VManagerActivity activity) {
        return activity.btnDel;
    }

    public static final void launch(Context context, String firstInitTab) {
        Intent intent = new Intent(context, VManagerActivity.class);
        if (firstInitTab != null) {
            intent.putExtra(EXTRA_FIRST_INIT_TAB, firstInitTab);
        }
        if (!ActivityUtils.isActivityContext(context)) {//activity外启动activtiy，需要FLAG_ACTIVITY_NEW_TASK
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void hideDeleteButton() {
        btnDel.setVisibility(View.INVISIBLE);
    }

    public void initView() {
        // A recreated activity keeps the fragment that the system restored.
        fragment = (VideoManagerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        if (fragment == null) {
            fragment = new VideoManagerFragment();
            // The commit tolerates running after state was saved.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, fragment).commitAllowingStateLoss();
        }
        String firstInitTab = getIntent().getStringExtra(EXTRA_FIRST_INIT_TAB);
        // setFirstInitTab is called on every creation, restored fragment included; a missing extra
        // passes null.
        fragment.setFirstInitTab(firstInitTab);

        btnDel = (TextView) findViewById(R.id.btn_delete);
        btnDel.setOnClickListener(new ManagerDeleteClickListener(this));

        findViewById(R.id.btn_back).setOnClickListener(new ManagerBackClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which looks up the views and the fragment
        // container in it.
        setContentView(R.layout.toutiao__activity_video_manager);

        startService(new Intent(this, DownloadMonitorService.class));

        initView();
    }

    public void showDeleteButton() {
        // Resets the label to "编辑", the same text onBackPressed restores when it leaves edit mode.
        btnDel.setText("编辑");
        btnDel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Tab index 1 is cast to VideoListFragment; a null tab falls through to the normal back
        // action.
        VideoListFragment videoListFragment = (VideoListFragment) fragment.getTabFragment(1);
        if (videoListFragment != null) {
            // While editing, back only cancels the edit, refreshes the edit state and resets the
            // button label; the screen stays open.
            if (videoListFragment.isEditMode()) {
                videoListFragment.cancelEdit();
                videoListFragment.updateEditState();
                btnDel.setText("编辑");
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public String getStatName() {
        return "视频管理";
    }
}
