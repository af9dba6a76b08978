package buycar;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.callalin.drunkremind.android.lib.detail.CarCityRankingActivity;

import loadmore.LoadMoreBinder;

/**
 * Asks the city ranking for its next page once the list shows one of its last rows (threshold
 * rows before the footer), while the footer says there is more and no page is loading.
 */
public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final CarCityRankingActivity activity;
    public final int threshold;

    public LoadMoreScrollListener(CarCityRankingActivity activity, int threshold) {
        this.activity = activity;
        this.threshold = threshold;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        LoadMoreBinder.LoadMoreItem loadMoreItem = CarCityRankingActivity.getLoadMoreItem(activity);
        if (layoutManager == null || !loadMoreItem.canLoadMore()
                || layoutManager.findLastVisibleItemPosition() < layoutManager.getItemCount() - 1 - threshold) {
            return;
        }
        loadMoreItem.setState(1);
        int index = CarCityRankingActivity.getAdapter(activity).getItems().indexOf(loadMoreItem);
        if (index >= 0) {
            CarCityRankingActivity.getAdapter(activity).notifyItemChanged(index);
        }
        CarCityRankingActivity.getPresenter(activity).loadMoreRanking(CarCityRankingActivity.getCarId(activity));
    }
}
