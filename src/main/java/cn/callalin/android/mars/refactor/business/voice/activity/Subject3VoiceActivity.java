/*
 * Shows the subject-three voice screens as two tabbed pages, light announcements and voice
 * simulation, each a VoiceFragment. The pager and both fragments exist only after prepareResources
 * succeeds: right away when the resource preference flag is set and the zip exists, otherwise
 * after Subject3VoicePlayController finishes initializing the voice files. A title-bar text button
 * and a long-touch local broadcast switch both fragments into editing together, and the button's
 * label doubles as the edit state. While the simulation page drags an item, paging is locked
 * through the DragListener callbacks.
 */
package cn.callalin.android.mars.refactor.business.voice.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.core.utils.UiUtils;
import cn.callalin.android.mars.MarsPreferences;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.tools.voice.Subject3VoicePlayController;
import cn.callalin.android.mars.refactor.business.voice.adapter.Subject3PagerAdapter;
import cn.callalin.android.mars.refactor.business.voice.adapter.VoiceAdapter;
import cn.callalin.android.mars.refactor.business.voice.fragment.Subject300VoiceFragment;
import cn.callalin.android.mars.refactor.business.voice.fragment.Subject301VoiceFragment;
import cn.callalin.android.mars.refactor.business.voice.fragment.VoiceFragment;
import cn.callalin.android.mars.coach.common.LogHelper;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.view.DragGridView;
import cn.callalin.android.core.widget.CommonViewPager;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Subject3VoiceActivity extends MarsBaseTopBarBackUIActivity implements DragGridView.DragListener {
    private TabLayout tabLayout = null;
    private CommonViewPager viewPager = null;

    private Subject3PagerAdapter pagerAdapter = null;

    /**
     * Filled by initFragments with the light fragment at index 0 and the simulation fragment at
     * index 1, matching the tab positions handled in onTabSelected.
     */
    private List<VoiceFragment> fragments = new ArrayList<>();
    private TabLayout.TabLayoutOnPageChangeListener pageChangeListener = null;

    /**
     * Both fragments stay null until setupPager runs, which may be after an asynchronous resource
     * init.
     */
    private VoiceFragment lightVoiceFragment;
    private VoiceFragment simulationVoiceFragment;

    private TextView editButton;
    /**
     * Puts both fragments into editing at once; like the button it only goes from "编辑" to "保存" and
     * never saves.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("LONG_TOUCH_BROAD_CAST")) {
                if (!MarsUserManager.getInstance().isLogin()) {
                    MarsUserManager.getInstance().login();
                } else {
                    if ("编辑".equals(editButton.getText().toString())) {
                        editButton.setText("保存");
                        lightVoiceFragment.startEdit();
                        simulationVoiceFragment.startEdit();
                    }
                }
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerLongTouchReceiver();
    }

    /**
     * Takes an Activity, so the intent needs no new-task flag.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, Subject3VoiceActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterLongTouchReceiver();
    }

    public void beforeViews() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_subject_3_light_voice;
    }

    @Override
    public void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Feeds page swipes back into the tab strip; the tab listener in initListeners does the
        // reverse, keeping tab and page in sync both ways.
        pageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        viewPager = (CommonViewPager) findViewById(R.id.view_pager);

        editButton = new TextView(this);
        editButton.setText("编辑");
        editButton.setTextColor(getResources().getColor(R.color.mars__black_333333));
        editButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, UiUtils.dipToPx(15), 0);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MarsUserManager.getInstance().isLogin()) {
                    MarsUserManager.getInstance().login();
                } else if (lightVoiceFragment != null) {
                    if ("编辑".equals(editButton.getText().toString())) {
                        editButton.setText("保存");
                        lightVoiceFragment.startEdit();
                        simulationVoiceFragment.startEdit();
                        LogHelper.logEvent("编辑-科三播报");
                    } else {
                        editButton.setText("编辑");
                        lightVoiceFragment.save();
                        simulationVoiceFragment.save();
                    }
                }
            }
        });
        // Inserted at child index 2 of the top bar, so the bar must already hold at least two
        // children or addView throws IndexOutOfBoundsException.
        topBarView.addView(editButton, 2, layoutParams);
    }

    @Override
    public void initListeners() {
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // Position 0 is the light page and 1 the simulation page; reset runs only when
                // that fragment is attached, which the pager does lazily.
                if (tab.getPosition() == 0) {
                    MarsUtils.onEvent("灯光播报");
                    if (lightVoiceFragment.isAdded()) {
                        lightVoiceFragment.reset();
                    }
                } else if (tab.getPosition() == 1) {
                    MarsUtils.onEvent("语音模拟");
                    if (simulationVoiceFragment.isAdded()) {
                        simulationVoiceFragment.reset();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void afterViews() {
        // All pager content is built from here, so nothing on the pages exists until this call has
        // gone through setupPager.
        prepareResources();
    }

    /**
     * Must run after pagerAdapter is created, which is why it is called only from setupPager; only
     * the simulation fragment reports drags.
     */
    private void initFragments() {
        lightVoiceFragment = new Subject300VoiceFragment();
        simulationVoiceFragment = new Subject301VoiceFragment();
        simulationVoiceFragment.setDragListener(this);
        fragments.add(lightVoiceFragment);
        fragments.add(simulationVoiceFragment);

        pagerAdapter.setDataList(fragments);
        pagerAdapter.notifyDataSetChanged();
    }

    private void prepareResources() {
        // Takes the cache directory's parent and appends "/files"; for a cache at
        // /data/data/pkg/cache this yields /data/data/pkg/files.
        final File filesDir = new File(StorageUtils.getCacheDirectory(this).getParent() + "/files");
        File resource = new File(filesDir, "lightvoice.zip");

        // The existing zip is reused only while the preference is set and the file exists. In
        // every other case the zip and its unpacked folder are deleted and init runs again.
        if (MarsPreferences.getBoolean("light_voice_resource_version_3", false)
                && resource.exists()) {
            setupPager();
        } else {
            // Both the zip and its unpacked folder are removed so the init starts with neither on
            // disk.
            FileUtils.delete(resource);
            File decompressDir = new File(filesDir, "lightvoice");
            FileUtils.delete(decompressDir);

            showLoadingWithMessage("初始化中，请稍候...");

            Subject3VoicePlayController.initVoiceFiles(new Subject3VoicePlayController.VoiceInitListener() {
                @Override
                public void onInitSuccess() {
                    // Once the activity is finishing, the callback skips hiding the loader,
                    // setting the flag and building the pager.
                    if (!isFinishing()) {
                        hideLoading();
                        // The flag is set only on success, so after a failure the next visit
                        // deletes and initializes again; this visit keeps no pager, and the edit
                        // button and back press then act as if no fragments exist.
                        MarsPreferences.setFlag("light_voice_resource_version_3");
                        setupPager();
                    }
                }

                @Override
                public void onInitFailed(String errorMessage) {
                    if (!isFinishing()) {
                        hideLoading();
                        ToastUtils.toast("初始化失败：" + errorMessage);
                    }
                }
            });
        }
    }

    /**
     * Tabs are built from the adapter only after initFragments fills it, so the tab strip gets one
     * tab per fragment, two here.
     */
    private void setupPager() {
        pagerAdapter = new Subject3PagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        initFragments();
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
    }

    private void registerLongTouchReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("LONG_TOUCH_BROAD_CAST");
        CallalinConfig.getLocalBroadcastManager().registerReceiver(receiver, intentFilter);
    }

    private void unregisterLongTouchReceiver() {
        CallalinConfig.getLocalBroadcastManager().unregisterReceiver(receiver);
    }


    @Override
    public String getStatName() {
        return "科三播报";
    }

    @Override
    public void onDragStart() {
        // Locking swipes stops a drag inside the simulation page's grid from also turning the
        // page; onDragEnd unlocks them.
        viewPager.setScrollable(false);
    }

    @Override
    public void onDragEnd() {
        viewPager.setScrollable(true);
    }

    @Override
    public void onBackPressed() {
        // A null adapter means resources were never ready, so back closes at once; otherwise only
        // the current page's mode is checked, even though both pages enter editing together.
        if (pagerAdapter != null
                && ((VoiceFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).getMode() == VoiceAdapter.Mode.EDITING) {
            new AlertDialog.Builder(this)
                    .setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Qualified super from the listener runs the base back handling,
                            // skipping this override so the prompt is not shown again.
                            Subject3VoiceActivity.super.onBackPressed();
                        }
                    })
                    .setPositiveButton("继续编辑", null)
                    .setMessage("是否放弃对资料的编辑")
                    .setTitle("提示")
                    .show();
        } else {
            super.onBackPressed();
        }
    }
}
