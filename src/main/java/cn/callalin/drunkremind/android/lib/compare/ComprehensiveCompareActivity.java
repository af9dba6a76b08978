/*
 * Screen that compares a chosen set of cars side by side. It is opened through start with at least
 * two car ids, which parseExtras reads back. initViews wires the compare layout and creates the
 * presenter, and initData then asks the presenter to load comparison data for those ids. The
 * presenter's callbacks switch between content, empty, error and network-error views and feed car
 * lists or car pairs to CompositeCompareLayout. retryLoad repeats the load behind the loading
 * view.
 */
package cn.callalin.drunkremind.android.lib.compare;

import cn.callalin.android.core.utils.CollectionUtils;

import compareview.ComprehensiveCompareView;

import comparelist.CompositeCompareListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;

import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.base.BaseActivity;
import cn.callalin.drunkremind.android.lib.compare.persenter.ComprehensiveComparePresenter;
import cn.callalin.drunkremind.android.lib.compare.widget.CompositeCompareLayout;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.utils.EntranceUtils;

import java.util.ArrayList;
import java.util.List;

public class ComprehensiveCompareActivity extends BaseActivity implements ComprehensiveCompareView {
    /**
     * Intent extra key shared by start, which writes the id list, and parseExtras, which reads it.
     */
    public static final String CAR_ID_LIST_KEY = "car_id_list";

    public List<String> carIds;
    public CompositeCompareLayout compareLayout;
    public ComprehensiveComparePresenter presenter;

    public static ComprehensiveComparePresenter getPresenter(ComprehensiveCompareActivity activity) {
        return activity.presenter;
    }

    public static void start(Context context, List<String> carIds) {
        // The call is silently dropped for a null context, a null list, or fewer than two ids.
        if (context != null
                && carIds != null
                && carIds.size() >= 2) {
            Intent intent = new Intent(context, ComprehensiveCompareActivity.class);
            // The ids are copied into an ArrayList because putStringArrayListExtra requires that
            // type.
            intent.putStringArrayListExtra(CAR_ID_LIST_KEY, new ArrayList<String>(carIds));
            // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
            // is not an Activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public void parseExtras(Bundle arguments) {
        // carIds stays null if the extra is missing. hasEnoughCars accounts for that case.
        carIds = arguments.getStringArrayList(CAR_ID_LIST_KEY);
    }

    @Override
    public int getLayoutId() {
        return R.layout.optimus__comprehensive_compare_activity;
    }

    @Override
    public void initData() {
        // This uses the presenter created in initViews.
        presenter.loadCompareData(carIds);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        compareLayout = (CompositeCompareLayout) findViewById(R.id.composite_compare_layout);
        // The listener is set before the presenter exists, so it must not need the presenter
        // during setup.
        compareLayout.setOnCarListener(new CompositeCompareListener(this));

        presenter = new ComprehensiveComparePresenter();
        presenter.attachView(this);

        // 进入综合对比页面
        EntranceUtils.markEntrance(1,
                EntranceUtils.EntranceNode.车辆对比);

    }

    @Override
    public boolean hasEnoughCars() {
        // Uses the same minimum of two ids that start enforces.
        return (carIds != null)
                && (carIds.size() >= 2);
    }

    @Override
    public void showCarList(List<CarInfo> carList) {
        // A null list is ignored, and unlike showComparison this method does not change which view
        // is shown.
        if (carList == null) {
            return;
        }

        compareLayout.updateCarList(carList);
    }

    @Override
    public void showComparison(List<CarInfo> carList) {
        // An empty or null list switches to the empty view. Otherwise the content view is shown
        // before the layout is updated.
        if (CollectionUtils.isEmpty(carList)) {
            showEmptyView();
        } else {
            showContentView();
            compareLayout.updateCarList(carList);
        }
    }

    @Override
    public void showPairs(List<Pair<CarInfo, CarInfo>> carList) {
        if (CollectionUtils.isEmpty(carList)) {
            showEmptyView();
        } else {
            showContentView();
            compareLayout.setCarPairs(carList);
        }
    }

    @Override
    public void onFailure(String message) {
        // The message is not displayed; both failure callbacks only switch to their error view.
        showNetErrorView();
    }

    @Override
    public void showError(String message) {
        showErrorView();
    }

    @Override
    public void retryLoad() {
        // The loading view is shown first, then initData repeats the same request with the stored
        // carIds.
        showLoadingView();
        initData();
    }

    @Override
    public String getStatName() {
        return "综合对比";
    }

    @Override
    public boolean hasBackAction() {
        return true;
    }
}
