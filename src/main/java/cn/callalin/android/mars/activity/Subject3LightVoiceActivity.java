/*
 * Shows two tabbed pages, Subject3LightFragment followed by Subject3VoiceFragment, after checking
 * that the lightvoice resources exist on disk. In afterViews it either deletes the old files and
 * starts ResourceLoader behind a loading dialog, with ResourceInitCallback receiving the result,
 * or builds the pager right away. onPageLoaded then links tab selection and page swipes, so each
 * one follows the other.
 */
package cn.callalin.android.mars.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.adapter.LightVoicePagerAdapter;
import cn.callalin.android.mars.fragment.Subject3LightFragment;
import cn.callalin.android.mars.fragment.Subject3VoiceFragment;
import cn.callalin.android.mars.resource.ResourceLoader;
import cn.callalin.android.mars.uicore.base.BaseFragment;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 科三轻语音播报
 *
 */
public class Subject3LightVoiceActivity extends MarsBaseTopBarBackUIActivity {

    private TabLayout tabLayout = null;
    ViewPager viewPager = null;

    private LightVoicePagerAdapter pagerAdapter = null;
    /**
     * loadPages appends to this list, so calling it a second time would add both fragments again.
     */
    private List<BaseFragment> pages = new ArrayList<>();

    private TabLayout.TabLayoutOnPageChangeListener tabLayoutOnPageChangeListener = null;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, Subject3LightVoiceActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_subject_3_light_voice;
    }

    @Override
    public void initViews() {
        this.tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Built from tabLayout, this listener moves the tab indicator when the pager is swiped;
        // onPageLoaded attaches it.
        tabLayoutOnPageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        this.viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    public void onRestoreState(Bundle bundle) {

    }

    @Override
    public void afterViews() {
        initResources();
    }

    @Override
    public void onPageLoaded() {
        // Tab clicks go to TabSelectListener and pager swipes update the tabs, keeping the two in
        // step.
        tabLayout.setOnTabSelectedListener(new TabSelectListener(this));
        viewPager.addOnPageChangeListener(tabLayoutOnPageChangeListener);
    }


    @Override
    public void onPageReady() {

    }

    private void loadPages() {
        Subject3LightFragment fragment1 = new Subject3LightFragment();
        Subject3VoiceFragment fragment2 = new Subject3VoiceFragment();
        pages.add(fragment1);
        pages.add(fragment2);
        // The order of adds fixes the tab order, and notifyDataSetChanged makes the pager pick up
        // the new fragments.
        pagerAdapter.setFragments(pages);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化资源文件
     */
    private void initResources() {
        // The files folder sits beside the image loader's cache directory: it is the cache
        // directory's parent path plus /files.
        File file = new File(StorageUtils.getCacheDirectory(this).getParent() + "/files");
        File zipFile = new File(file, "lightvoice.zip");

        // A reload happens when the preference light_voice_resource_version_3 is true or when
        // lightvoice.zip is missing; an absent preference counts as false, so then only the zip
        // check decides. The zip and the unpacked lightvoice folder are both deleted first, so the
        // loader starts from nothing.
        if (PreferenceUtils.getBoolean("light_voice_resource_version_3", false)
                || !zipFile.exists()) {
            FileUtils.delete(zipFile);
            FileUtils.delete(new File(file, "lightvoice"));
            showLoadingDialog("初始化中，请稍候...", false);
            ResourceLoader.load(new ResourceInitCallback(this));
        } else {
            setupViewPager();
        }
    }

    /**
     * Order matters: the adapter must be attached before loadPages fills it, and the tabs are
     * created from the adapter only after it holds both fragments.
     */
    final void setupViewPager() {
        pagerAdapter = new LightVoicePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        loadPages();
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
    }

    @Override
    public String getStatName() {
        return "科三播报";
    }
}
