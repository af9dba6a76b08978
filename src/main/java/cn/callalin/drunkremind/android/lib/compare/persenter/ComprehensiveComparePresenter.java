package cn.callalin.drunkremind.android.lib.compare.persenter;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.base.ApiSubscriber;
import app.base.BaseApi;

import cn.callalin.drunkremind.android.lib.base.mvp.BasePresenter;
import cn.callalin.drunkremind.android.model.CarInfo;

import compareview.ComprehensiveCompareView;

/**
 * Loads the cars to compare side by side and pairs each with the next one; a car taken off the
 * page leaves the pairs of the others.
 */
public class ComprehensiveComparePresenter extends BasePresenter<ComprehensiveCompareView> {
    public final List<CarInfo> cars = new ArrayList<>();

    static BaseApi<List<CarInfo>> carsApi(final String carIds) {
        return new BaseApi<List<CarInfo>>() {
            @Override
            public String getRequestUrl() {
                return "/api/open/car/list-by-ids.htm";
            }

            @Override
            public void fillParams(@NonNull Map<String, String> params) {
                params.put("ids", carIds);
            }
        };
    }

    public void loadCompareData(List<String> carIds) {
        if (!getView().hasEnoughCars()) {
            getView().showError("至少选择两辆车");
            return;
        }
        addDisposable(carsApi(TextUtils.join(",", carIds)).requestAsync().subscribe(new ApiSubscriber<List<CarInfo>>() {
            @Override
            public void onSuccess(List<CarInfo> list) {
                cars.clear();
                if (list != null) {
                    cars.addAll(list);
                }
                getView().showComparison(cars);
                getView().showPairs(pairs(cars));
            }

            @Override
            public void onHttpError(String e) {
                getView().onFailure(e);
            }

            @Override
            public void onError(int code, String message) {
                getView().showError(message);
            }
        }));
    }

    public void removeCar(CarInfo car) {
        cars.remove(car);
        getView().showCarList(cars);
        getView().showPairs(pairs(cars));
    }

    /** Each car beside the next one: three cars give (1, 2) and (2, 3). */
    public static List<Pair<CarInfo, CarInfo>> pairs(List<CarInfo> cars) {
        List<Pair<CarInfo, CarInfo>> pairs = new ArrayList<>();
        for (int i = 0; i + 1 < cars.size(); i++) {
            pairs.add(new Pair<>(cars.get(i), cars.get(i + 1)));
        }
        return pairs;
    }
}
