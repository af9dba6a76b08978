package cn.callalin.android.qichetoutiao.lib.tordaria;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.BaseActivity;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.TordaRiaEntity2;
import tordaria.subscribe.TordaRiaPageChangeListener;
import tordaria.subscribe.TordaRiaPagerAdapter;

/**
 * A we-media account's page in tabs (all, video, express, its community club) over a pager, with
 * the ad container that shows on the all tab.
 */
public class TordaRiaPageActivity extends BaseActivity {
    public static final String EXTRA_TORDARIA_ID = "tordaria_id";
    public static final String EXTRA_FROM = "from";

    /** the tabs' keys, in pager order */
    public final List<String> tabKeys = new ArrayList<>(Arrays.asList("all", "video", "express", "saturn"));
    private final List<String> tabTitles = new ArrayList<>();
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    private final Bundle listExtras = new Bundle();
    private TordaRiaEntity2 tordaRia;
    private TordaRiaEntity2 selectedTordaRia;
    private int selectedIndex = -1;
    private View adContainer;
    private boolean destroyed;

    public static void launch(long tordaRiaId, String from) {
        Context context = CallalinConfig.getContext();
        Intent intent = new Intent(context, TordaRiaPageActivity.class);
        intent.putExtra(EXTRA_TORDARIA_ID, tordaRiaId);
        intent.putExtra(EXTRA_FROM, from);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowTitleBar(false);
        setContentView(R.layout.toutiao__activity_tordaria_page);
    }

    @Override
    public void initData() {
        tordaRia = new TordaRiaEntity2();
        tordaRia.tordaRiaId = getIntent().getLongExtra(EXTRA_TORDARIA_ID, 0);
        tabTitles.add(getString(R.string.toutiao__tordaria_tab_all));
        tabTitles.add(getString(R.string.toutiao__tordaria_tab_video));
        tabTitles.add(getString(R.string.toutiao__tordaria_tab_express));
        tabTitles.add(getString(R.string.toutiao__tordaria_tab_saturn));
    }

    @Override
    public void initView() {
        adContainer = findViewById(R.id.toutiao__tordaria_ad_container);
        ViewPager viewPager = (ViewPager) findViewById(R.id.toutiao__tordaria_pager);
        viewPager.setAdapter(new TordaRiaPagerAdapter(this, getSupportFragmentManager(), tordaRia, false));
        viewPager.addOnPageChangeListener(new TordaRiaPageChangeListener(this, tordaRia));
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    public boolean isActivityDestroyed() {
        return destroyed;
    }

    /** the we-media whose list the chosen tab shows (null and -1 on the tabs that list none) */
    public static void selectTab(TordaRiaPageActivity activity, TordaRiaEntity2 entity, int index) {
        activity.selectedTordaRia = entity;
        activity.selectedIndex = index;
    }

    public static View getAdContainer(TordaRiaPageActivity activity) {
        return activity.adContainer;
    }

    public static List<String> getTabTitles(TordaRiaPageActivity activity) {
        return activity.tabTitles;
    }

    public static SparseArray<Fragment> getFragments(TordaRiaPageActivity activity) {
        return activity.fragments;
    }

    public static long getTordaRiaId(TordaRiaPageActivity activity) {
        return activity.tordaRia.tordaRiaId;
    }

    public static Bundle getListArguments(TordaRiaPageActivity activity) {
        return activity.getIntent().getExtras();
    }

    public static Bundle getListExtras(TordaRiaPageActivity activity) {
        return activity.listExtras;
    }
}
