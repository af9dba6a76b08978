package cn.callalin.drunkremind.android.ui.buycar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import cn.callalin.drunkremind.android.lib.detail.presenter.SameSeriesPresenter;
import cn.callalin.drunkremind.android.model.CarInfo;

import service.SameSeriesServiceImpl;

import view.SeriesCarListView;

/** The other cars of a car's series, from its detail page's "same series" bar. */
public class SameCarSeriesActivity extends SameCarListActivity implements SeriesCarListView {
    public static final String EXTRA_CAR_ID = "car_id";

    public String carId;
    public SameSeriesPresenter presenter;

    public static void launch(Context context, String carId) {
        Intent intent = new Intent(context, SameCarSeriesActivity.class);
        intent.putExtra(EXTRA_CAR_ID, carId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public String getStatName() {
        return "同车系推荐";
    }

    @Override
    public void parseExtras(Bundle bundle) {
        carId = bundle.getString(EXTRA_CAR_ID);
    }

    @Override
    public boolean isValidLaunch() {
        return carId != null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        presenter = new SameSeriesPresenter(new SameSeriesServiceImpl());
        presenter.attachView(this);
    }

    @Override
    public void initData() {
        showLoadingView();
        presenter.refreshSameSeries(carId, null);
    }

    @Override
    public void onSameSeriesLoaded(List<CarInfo> carInfoList) {
        showCars(carInfoList);
    }

    @Override
    public void onSameSeriesError(int errCode, String msg) {
        showErrorView();
    }

    @Override
    public void onSameSeriesNetError(String msg) {
        showNetErrorView();
    }

    @Override
    public void onSameSeriesMoreLoaded(List<CarInfo> carInfoList) {
        addCars(carInfoList);
    }

    @Override
    public void onSameSeriesMoreError(int errCode, String msg) {
    }

    @Override
    public void onSameSeriesMoreNetError(String msg) {
    }
}
