/*
 * Hosts the search result tabs: a ViewPager with six pages and a MagicIndicator title bar, both
 * built in init from the same title array. The search Config comes from the fragment arguments, or
 * is a default one, and tab pages are created from it by TabPagerAdapter. New searches arrive
 * through applySearch, which updates that Config and passes the query to each live child tab. A
 * local broadcast receiver is registered while the view exists, so other code can switch tabs with
 * ACTION_SELECT_TAB.
 */
package searchpage;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fragment.BaseFragment;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.search.tab.SearchResultTabAllFragment.Config;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import lifecycle.DestroyCheck;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;

public class SearchHomeFragment extends BaseFragment implements SearchQueryListener {
    /**
     * Action handled by TabSelectReceiver. Its intent carries the selectTab and searchText extras.
     */
    public static final String ACTION_SELECT_TAB = "cn.callalin.android.qichetoutiao.search.select_tab";
    public CommonNavigator navigator;
    public MagicIndicator magicIndicator;
    public ViewPager viewPager;
    /**
     * Null until onCreateView runs. From then on it is never null, because a default Config is
     * substituted.
     */
    public Config config = null;
    /**
     * Created together with the fragment. It is registered in onViewCreated and unregistered in
     * onDestroyView.
     */
    public final BroadcastReceiver receiver = new TabSelectReceiver(this);

    /**
     * Static accessors used by helper classes such as TabSelectReceiver, TabPagerAdapter and
     * TabTitleClickListener.
     */
    public static ViewPager getViewPager(SearchHomeFragment fragment) {
        return fragment.viewPager;
    }

    public static Config getConfig(SearchHomeFragment fragment) {
        return fragment.config;
    }

    public static void hideOverlay(SearchHomeFragment fragment) {
        fragment.hideSearchOverlay();
    }

    /**
     * Building the indicator adapter, the pager adapter and the page listener from one array keeps
     * tab count and titles in step, so index i means the same tab in each. The method needs
     * navigator and viewPager to be assigned already.
     */
    private void init() {
        String[] strArr = new String[]{"综合", "资讯", "选车", "视频", "论坛", "问答"};
        this.navigator.setAdapter(new TabNavigatorAdapter(this, strArr));
        this.viewPager.setAdapter(new TabPagerAdapter(this, getChildFragmentManager(), strArr));
        this.viewPager.addOnPageChangeListener(new TabPageChangeListener(this, strArr));
    }

    private void hideSearchOverlay() {
        // Only hosts implementing HighlightToggler have an overlay to hide; other hosts are left
        // unchanged.
        if (getActivity() instanceof HighlightToggler) {
            ((HighlightToggler) getActivity()).show(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (getArguments() != null) {
            // The Config is read here, before the view exists, so it is ready when onViewCreated
            // builds the tabs that receive it.
            this.config = (Config) getArguments().getSerializable("search_config");
        }
        if (this.config == null) {
            this.config = new Config();
        }
        return layoutInflater.inflate(R.layout.toutiao__fragment_search_home, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CallalinConfig.getLocalBroadcastManager().unregisterReceiver(this.receiver);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.magicIndicator = (MagicIndicator) view.findViewById(R.id.search_magic_indicator);
        this.viewPager = (ViewPager) view.findViewById(R.id.search_view_pager);
        // Binding lets the indicator follow the pager's scrolling and page selection.
        ViewPagerHelper.bind(this.magicIndicator, this.viewPager);
        // A limit of 6 on each side, with six tabs, keeps every page created and alive. Each page
        // therefore keeps its state and can receive applySearch.
        this.viewPager.setOffscreenPageLimit(6);
        this.navigator = new CommonNavigator(view.getContext());
        this.navigator.setAdjustMode(true);
        this.navigator.setScrollPivotX(0.65f);
        this.magicIndicator.setNavigator(this.navigator);
        // init runs after setNavigator, because it calls setAdapter on the navigator created just
        // above.
        init();
        IntentFilter intentFilter = new IntentFilter(ACTION_SELECT_TAB);
        CallalinConfig.getLocalBroadcastManager().registerReceiver(this.receiver, intentFilter);
    }

    @Override
    public String getStatName() {
        return "搜索主页";
    }

    /**
     * Stores config in the arguments under search_config, so onCreateView can read it back,
     * including when Android recreates the fragment from its arguments.
     */
    public static SearchHomeFragment newInstance(Config config) {
        SearchHomeFragment searchHomeFragment = new SearchHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("search_config", config);
        searchHomeFragment.setArguments(bundle);
        return searchHomeFragment;
    }

    /**
     * Does nothing before onCreateView has set config. Otherwise it first overwrites the Config
     * fields, then passes the query to each child that is added, implements both DestroyCheck and
     * SearchQueryListener, and is not destroyed. A Throwable thrown inside the loop is logged and
     * ends the loop, so children after it are not reached.
     */
    @Override
    public void applySearch(String searchText, boolean isHighlight, long wordId, boolean force) {
        if (this.config == null) {
            return;
        }
        this.config.searchText = searchText;
        this.config.isHighlight = isHighlight;
        this.config.wordId = wordId;
        this.config.force = force;
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (!CollectionUtils.isEmpty(fragments)) {
            try {
                for (Fragment fragment: fragments) {
                    if (fragment != null && fragment.isAdded() && (fragment instanceof DestroyCheck) && !((DestroyCheck)fragment).isDestroyed() && (fragment instanceof SearchQueryListener)) {
                        ((SearchQueryListener)fragment).applySearch(searchText, isHighlight, wordId, force);
                    }
                }
            } catch (Throwable th) {
                LogUtils.d("TAG",th.getLocalizedMessage());
            }
        }
    }
}
