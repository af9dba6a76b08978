package cn.callalin.drunkremind.android.lib.compare.persenter;

import android.support.annotation.NonNull;

import java.util.List;
import java.util.Map;

import app.base.ApiSubscriber;
import app.base.BaseApi;

import car.compare.CompareManager;

import cn.callalin.drunkremind.android.lib.base.mvp.BasePresenter;
import cn.callalin.drunkremind.android.lib.model.entity.CompareRecommendationEntity;
import cn.callalin.drunkremind.android.model.CarCompareEntity;
import cn.callalin.drunkremind.android.model.CarInfo;

import compareview.CompareView;

/**
 * The compare list page's data: the cars kept for comparing (CompareManager) with the cars the
 * server recommends beside them, and the current data of the cars listed.
 */
public class ComparePresenter extends BasePresenter<CompareView> {

    /** The kept cars, with the recommendations; without them when those fail to load. */
    public void getData() {
        final List<CarCompareEntity> cars = CompareManager.getInstance().getAll();
        addDisposable(new BaseApi<List<CompareRecommendationEntity>>() {
            @Override
            public String getRequestUrl() {
                return "/api/open/car-compare/recommendation-list.htm";
            }

            @Override
            public void fillParams(@NonNull Map<String, String> params) {
            }
        }.requestAsync().subscribe(new ApiSubscriber<List<CompareRecommendationEntity>>() {
            @Override
            public void onSuccess(List<CompareRecommendationEntity> recommendations) {
                getView().onCompareDataLoaded(cars, recommendations);
            }

            @Override
            public void onHttpError(String e) {
                getView().onCompareDataLoaded(cars, null);
            }

            @Override
            public void onError(int code, String message) {
                getView().onCompareDataLoaded(cars, null);
            }
        }));
    }

    /** The current data of the cars whose ids are given comma-joined; nothing on failure. */
    public void loadCarList(String carIds) {
        addDisposable(ComprehensiveComparePresenter.carsApi(carIds).requestAsync().subscribe(new ApiSubscriber<List<CarInfo>>() {
            @Override
            public void onSuccess(List<CarInfo> cars) {
                getView().onCarListLoaded(cars);
            }

            @Override
            public void onHttpError(String e) {
            }

            @Override
            public void onError(int code, String message) {
            }
        }));
    }
}
