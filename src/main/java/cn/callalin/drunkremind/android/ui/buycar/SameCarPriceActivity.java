package cn.callalin.drunkremind.android.ui.buycar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import cn.callalin.drunkremind.android.lib.detail.presenter.SamePricePresenter;
import cn.callalin.drunkremind.android.model.CarInfo;

import service.SamePriceServiceImpl;

import view.CarListMoreView;

/** The other cars priced like a car, from its detail page's "same price" bar. */
public class SameCarPriceActivity extends SameCarListActivity implements CarListMoreView {
    public static final String EXTRA_CAR_INFO = "car_info";

    public CarInfo carInfo;
    public SamePricePresenter presenter;

    public static void launch(Context context, CarInfo carInfo) {
        Intent intent = new Intent(context, SameCarPriceActivity.class);
        intent.putExtra(EXTRA_CAR_INFO, carInfo);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public String getStatName() {
        return "同价位推荐";
    }

    @Override
    public void parseExtras(Bundle bundle) {
        carInfo = bundle.getParcelable(EXTRA_CAR_INFO);
    }

    @Override
    public boolean isValidLaunch() {
        return carInfo != null && carInfo.getId() != null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        presenter = new SamePricePresenter(new SamePriceServiceImpl());
        presenter.attachView(this);
    }

    @Override
    public void initData() {
        showLoadingView();
        presenter.refreshSamePrice(carInfo.getId(), null);
    }

    @Override
    public void onSamePriceLoaded(List<CarInfo> carInfoList) {
        showCars(carInfoList);
    }

    @Override
    public void onSamePriceError(int errCode, String msg) {
        showErrorView();
    }

    @Override
    public void onSamePriceNetError(String msg) {
        showNetErrorView();
    }

    @Override
    public void onSamePriceMoreLoaded(List<CarInfo> carInfoList) {
        addCars(carInfoList);
    }

    @Override
    public void onSamePriceMoreError(int errCode, String msg) {
    }

    @Override
    public void onSamePriceMoreNetError(String msg) {
    }
}
