/*
 * Lists cars ranked in the same city as one car. The car id comes from the launch extras,
 * CityRankingPresenter loads the pages, and the RankingView callbacks fill one ItemAdapter. The
 * adapter list holds the cars followed by a single LoadMoreItem footer. The first page rebuilds
 * the list with the footer at the end, and later pages are inserted just before the footer. The
 * hasMore and load-more error callbacks change only the footer and redraw its row. initViews must
 * run before initData, because it creates the adapter and the presenter.
 */
package cn.callalin.drunkremind.android.lib.detail;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;

import adapter.ItemAdapter;

import buycar.LoadMoreScrollListener;

import view.RankingView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import homepage.CarInfoBinder;

import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.base.BaseActivity;
import cn.callalin.drunkremind.android.lib.detail.presenter.CityRankingPresenter;
import cn.callalin.drunkremind.android.model.CarInfo;

import ranking.CityRankingModel;

import java.util.List;

import me.drakeet.multitype.Items;

import loadmore.LoadMoreBinder;

public class CarCityRankingActivity extends BaseActivity implements RankingView {
    public static final String EXTRA_CAR_ID = "car_id";
    public String mCarId;
    public RecyclerView recyclerView;
    public ItemAdapter adapter;
    /**
     * One footer instance lives as long as the activity. The callbacks find its row with indexOf,
     * so every list rebuild must reuse this same object.
     */
    public LoadMoreBinder.LoadMoreItem loadMoreItem = new LoadMoreBinder.LoadMoreItem();
    public CityRankingPresenter cityRankingPresenter;

    // 供外部监听类访问字段
    public static LoadMoreBinder.LoadMoreItem getLoadMoreItem(CarCityRankingActivity activity) {
        return activity.loadMoreItem;
    }

    public static ItemAdapter getAdapter(CarCityRankingActivity activity) {
        return activity.adapter;
    }

    public static String getCarId(CarCityRankingActivity activity) {
        return activity.mCarId;
    }

    public static CityRankingPresenter getPresenter(CarCityRankingActivity activity) {
        return activity.cityRankingPresenter;
    }

    public static void launch(Context context, String carId) {
        // An empty id starts nothing, so this launcher never opens the page without an id.
        if (context == null || StringUtils.isEmpty(carId)) {
            return;
        }
        Intent intent = new Intent(context, CarCityRankingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_CAR_ID, carId);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            // 启动Activity时增加flag
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.optimus__car_city_ranking_list_activity;
    }

    @Override
    public boolean useStateLayout() {
        return true;
    }

    @Override
    public String getStatName() {
        return "同城排名页面";
    }

    @Override
    public void parseExtras(Bundle bundle) {
        // Without the extra, mCarId stays null and is passed to the presenter as it is.
        if (bundle != null && bundle.containsKey(EXTRA_CAR_ID)) {
            mCarId = bundle.getString(EXTRA_CAR_ID);
        }
    }

    @Override
    public void initViews(Bundle bundle) {
        setTitle("同城排名");
        recyclerView = (RecyclerView) findViewById(R.id.rv_city_ranking);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ItemAdapter(new Items());
        setupAdapter();
        recyclerView.setAdapter(adapter);
        cityRankingPresenter = new CityRankingPresenter(new CityRankingModel());
        cityRankingPresenter.attachView(this);
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this, 5));
    }

    private void setupAdapter() {
        // Every item type in the list needs a registered binder. CarInfo rows use this binder, set
        // to show the price but not the location, tag or dealer. The footer uses LoadMoreBinder.
        CarInfoBinder binder = new CarInfoBinder(this, false, "同城排名页面-同城车源详情");
        binder.setShowPrice(true);
        binder.setShowLocation(false);
        binder.setShowTag(false);
        binder.setShowDealer(false);
        adapter.register(CarInfo.class, binder);
        adapter.register(LoadMoreBinder.LoadMoreItem.class, new LoadMoreBinder());
    }

    @Override
    public void onRefreshData() {
        showLoadingView();
        initData();
    }

    @Override
    public void initData() {
        cityRankingPresenter.refreshRanking(mCarId);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        loadMoreItem.setHasMore(hasMore);
        // Before the first page is loaded, indexOf returns -1 and no row is refreshed; the footer
        // shows its new state on its next bind.
        int index = adapter.getItems().indexOf(loadMoreItem);
        if (index >= 0) {
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onRankingNetError(String message) {
        showNetError();
    }

    @Override
    public void onRankingError(int errorCode, String message) {
        showEmpty();
    }

    @Override
    public void onRankingLoaded(int count, int current, List<CarInfo> carInfoList) {
        showContent();
        Items items = new Items();
        // The list is rebuilt rather than appended to, so a refresh replaces every earlier page,
        // and the footer is put last.
        items.addAll(carInfoList);
        items.add(loadMoreItem);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMoreRankingLoaded(List<CarInfo> carInfoList) {
        // A null or empty page changes nothing, so the footer keeps its current state.
        if (CollectionUtils.isNotEmpty(carInfoList)) {
            List itemList = adapter.getItems();
            // New cars go before the footer so it stays last. For example, with [A, B, footer] and
            // a page [C, D], the index is 2 and the list becomes [A, B, C, D, footer]. If there is
            // no footer, the page is appended at the end.
            int index = itemList.indexOf(loadMoreItem);
            if (index >= 0) {
                itemList.addAll(index, carInfoList);
            } else {
                itemList.addAll(carInfoList);
            }
            adapter.setItems(itemList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMoreRankingNetError(String message) {
        // Load-more failures show only in the footer, with one state for network errors and
        // another for other errors; the cars already listed stay in place.
        loadMoreItem.setState(4);
        int index = adapter.getItems().indexOf(loadMoreItem);
        if (index >= 0) {
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onMoreRankingError(int errorCode, String message) {
        loadMoreItem.setState(3);
        int index = adapter.getItems().indexOf(loadMoreItem);
        if (index >= 0) {
            adapter.notifyItemChanged(index);
        }
    }
}
