package compareview;

import android.support.v4.util.Pair;

import java.util.List;

import app.listener.BaseListener;

import cn.callalin.drunkremind.android.model.CarInfo;

/** The side-by-side comparison page as its presenter (ComprehensiveComparePresenter) drives it. */
public interface ComprehensiveCompareView extends BaseListener {

    boolean hasEnoughCars();

    /** The cars left, after one was taken off the page. */
    void showCarList(List<CarInfo> carList);

    /** The cars compared, once loaded. */
    void showComparison(List<CarInfo> carList);

    /** Each car beside the next one, the pairs the page compares. */
    void showPairs(List<Pair<CarInfo, CarInfo>> carList);

    void onFailure(String message);

    void showError(String message);

    void retryLoad();
}
