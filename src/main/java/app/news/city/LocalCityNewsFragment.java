/*
 * Shows local news for the user's city. Articles are fetched with the city code from CityUtil, and
 * a weather banner plus an optional ad are placed as list headers. When no city code is available,
 * an empty-city view with select and retry actions is shown instead. Loading runs through
 * refreshCityNews, which calls the base load, rebuilds the headers and requests the city ad; this
 * is needed because loadNewsData is overridden to do nothing. A city-selection broadcast stores
 * the chosen code in the cityCode field, which feeds getCityCode and the ad requests. A city
 * dialog ad is requested at most once per instance, guarded by cityDialogShown.
 */
package app.news.city;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.StringUtils;

import app.news.topics.RefreshActions;

import api.ArticleListApi;

import presenter.CityNewsPresenter;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.entity.CategoryEntity;
import cn.callalin.android.qichetoutiao.lib.news.localcity.SelectCityResult;
import cn.callalin.android.qichetoutiao.lib.news.localcity.weather.SimpleBannerWeatherView;
import cn.callalin.android.qichetoutiao.lib.widget.CommonPullToAdRefreshListView;
import cn.callalin.android.sdk.advert.ad.AdOptions;

import java.util.List;

import cn.callalin.android.sdk.advert.ad.AdManager;

public class LocalCityNewsFragment extends RefreshActions {
    /**
     * Starts at 0 and is set to 1 by onFirstLoad and onPullDownRefresh; getArticleList treats both
     * 0 and 1 as the first page.
     */
    public int page;
    /**
     * Set only by the city-selection broadcast and returned by getCityCode for ad requests. It is
     * kept apart from the CityUtil code that article requests use.
     */
    public String cityCode;

    public SimpleBannerWeatherView weatherView;
    public ViewGroup extraContainer;
    public ViewGroup noCityRetryView;
    public View adView;
    public CityNewsPresenter presenter;

    /**
     * Set once the city dialog ad has been requested, so refreshCityNews, onResume and
     * setUserVisibleHint do not request it again while this instance lives.
     */
    public boolean cityDialogShown;
    public boolean cityChanged = false;
    /**
     * Mirrors the last value passed to setUserVisibleHint; the dialog ad is only requested while
     * it is true.
     */
    public boolean userVisible;

    public static LocalCityNewsFragment newInstance(long categoryId, String categoryName, int pagerSelectedIndex) {
        Bundle b = new Bundle();
        b.putLong("category_id", categoryId);
        b.putString("category_name", categoryName);
        b.putBoolean("category_video", false);
        b.putString("category_bind_name", "channel");
        b.putBoolean("category_show_no_interesting_icon", true);
        b.putInt("tab_index", pagerSelectedIndex);
        LocalCityNewsFragment fragment = new LocalCityNewsFragment();
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Calls the base loadNewsData directly because this class's own override is empty. The dialog
     * ad is requested only when the fragment is visible, the cityCode field is set and no earlier
     * request was made.
     */
    public void refreshCityNews() {
        super.loadNewsData();
        if (userVisible && StringUtils.isNotEmpty(getCityCode()) && !cityDialogShown) {
            showCityDialogAd();
        }

        setupHeaderViews();

        loadCityAd();
    }

    @Override
    public List<ArticleListEntity> getArticleList() throws InternalException, ApiException, HttpException {
        String cc = CityUtil.getCityCode();
        List<ArticleListEntity> articles;
        // The city code here is read from CityUtil on every call, not from the cityCode field.
        // Page is not reset in this method; the methods that restart loading set it to 1
        // beforehand.
        articles = new ArticleListApi().getArticleList(categoryId, page, 20, cc);
        // firstPage is true for page 0 or 1 and is computed before page advances; only a non-empty
        // result moves on to the next page.
        firstPage = page <= 1;
        if (CollectionUtils.isNotEmpty(articles)) {
            page++;
        }
        return articles;
    }

    @Override
    public boolean isPullDownEnabled() {
        return false;
    }

    @Override
    public boolean isUseCache() {
        return true;
    }

    @Override
    public String getCityCode() {
        return cityCode;
    }

    @Override
    public void onReceive(Intent intent) {
        if ("cn.callalin.android.qichetoutiao.select_city_result".equals(intent.getAction())) {
            SelectCityResult r = (SelectCityResult) intent.getSerializableExtra("__select_city_key__");
            // A missing or unsuccessful result is ignored and leaves cityCode unchanged.
            if (r == null || !r.success)
                return;

            this.cityCode = r.cityCode;
            new AdRequestBuilder(this).run();
        }
    }

    @Override
    public boolean onArticlesLoaded(List<ArticleListEntity> articles) {
        if (refreshType == 2 && CollectionUtils.isEmpty(articles)) {
            if (NetworkUtils.isNetworkConnected()) {
                hasMore = true;
            }
        }
        if (this.refreshType == 0) {
            if (categoryId == -1L) {
                Intent intent = new Intent("action_has_recommend_list_showed");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }
        }
        // The filtered articles are displayed, but the unfiltered list is what gets added to
        // articleList.
        showArticles(this.filterArticles(articles));
        // On the first page the held list is replaced; later pages are appended to it.
        if (firstPage) {
            articleList.clear();
        }
        appendArticles(articles);
        return true;
    }

    /**
     * Any call to loadNewsData on this fragment does nothing; loading happens through
     * refreshCityNews, which reaches the base version via super.
     */
    @Override
    public void loadNewsData() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        runTask(new SplashAd(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter is wired to this weather banner and to this fragment; setupHeaderViews
        // later adds the same banner as a list header.
        weatherView = new SimpleBannerWeatherView(getContext());
        presenter = new CityNewsPresenter(weatherView, this, new CityNewsViewCallback(this));
        weatherView.setBackgroundColor(0xfff7f7f7);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Looked up in the view the base class returned; this container hosts the empty-city
        // layout.
        extraContainer = (ViewGroup) view.findViewById(R.id.toutiao__news_extra_container);

        // When there is no stored or located city code, the empty-city prompt is shown;
        // onFirstLoad skips loading in the same case.
        if (StringUtils.isEmpty(CityUtil.getCityCode())) {
            showCityEmptyView();
        }
        return view;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public List<View> getFooterViews() {
        return null;
    }

    @Override
    public void onFirstLoad() {
        // Without a city code no first load happens, and page keeps its current value.
        if (StringUtils.isNotEmpty(CityUtil.getCityCode())) {
            page = 1;
            super.onFirstLoad();
        }
    }

    @Override
    public void onPullDownRefresh() {
        page = 1;
        super.onPullDownRefresh();
    }

    @Override
    public void onLoadFinished(CommonPullToAdRefreshListView.FinishType finishType, List<ArticleListEntity> articles) {
        super.onLoadFinished(finishType, articles);
        // For refreshType 1 the city header is hidden through the presenter, after the base class
        // has handled the finished load.
        if (refreshType == 1) {
            presenter.setCityHeaderVisible(false);
        }
    }

    @Override
    public int getCategoryType() {
        return 345;
    }

    @Override
    public void registerActions(IntentFilter intentFilter) {
        intentFilter.addAction("cn.callalin.android.qichetoutiao.select_city_result");
    }

    ////////////////////////////////////////
    // 以下为特殊处理代码
    ////////////////////////////////////////
    private void setupHeaderViews() {
        // Removing before adding keeps the banner from being attached twice when refreshCityNews
        // runs again.
        refreshListView.getListView().removeHeaderView(weatherView);
        refreshListView.addHeaderView(weatherView);

        if (adView != null) {
            refreshListView.getListView().removeHeaderView(adView);
        }
        // Category id and entity are re-read from the arguments, and a missing id becomes
        // Long.MIN_VALUE. newInstance stores no category entry, so categoryEntity is null for
        // fragments built there.
        categoryId = getArguments().getLong("category_id", Long.MIN_VALUE);
        categoryEntity = (CategoryEntity) getArguments().getSerializable("category");
        // The previous ad header was removed above, so at most one ad view is attached; a null
        // result leaves the list with no ad header.
        adView = loadAd();
        if (adView != null) {
            refreshListView.addHeaderView(adView);
        }
    }

    /**
     * 加载城市广告
     */
    private void loadCityAd() {
        AdOptions.Builder builder = new AdOptions.Builder(347);
        String cityCode = getCityCode();
        // The city extra is added only when the field holds a code; otherwise the ad is requested
        // without it.
        if (StringUtils.isNotEmpty(cityCode)) {
            builder.addExtra("cityCode", cityCode);
        }
        adController.requestAd(builder, new OnAdLoadedListener(this));
    }

    public void hideCityEmptyView() {
        extraContainer.setVisibility(View.GONE);
    }

    public void showCityEmptyView() {
        extraContainer.setVisibility(View.VISIBLE);
        // Inflates the empty-city layout into the container, then wires its select button and its
        // retry view to their click listeners.
        LayoutInflater.from(getContext()).inflate(R.layout.toutiao__empty_city_layout, extraContainer);
        extraContainer.findViewById(R.id.select).setOnClickListener(new SelectCityClickListener(this));
        noCityRetryView = (ViewGroup) extraContainer.findViewById(R.id.no_city_retry);
        noCityRetryView.setOnClickListener(new RetryClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (userVisible && StringUtils.isNotEmpty(getCityCode()) && !cityDialogShown) {
            showCityDialogAd();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Recorded before the check, so the dialog ad can be requested as soon as the tab becomes
        // visible with a city code set.
        this.userVisible = isVisibleToUser;
        if (userVisible && StringUtils.isNotEmpty(getCityCode()) && !cityDialogShown) {
            showCityDialogAd();
        }
    }

    private void showCityDialogAd() {
        AdOptions.Builder builder = new AdOptions.Builder(348).setStyle(AdOptions.Style.DIALOG);
        builder.addExtra("cityCode", getCityCode());
        AdOptions options = builder.build();
        // The flag is set before the ad loads, so a failed or slow load does not trigger another
        // request from the other callers.
        cityDialogShown = true;
        AdManager.getInstance().loadAd(this, options, new ConfigChecker(this));
    }
}
