package compareview;

import java.util.List;

import app.listener.BaseListener;

import cn.callalin.drunkremind.android.lib.model.entity.CompareRecommendationEntity;
import cn.callalin.drunkremind.android.model.CarCompareEntity;
import cn.callalin.drunkremind.android.model.CarInfo;

/** The compare list page as its presenter (ComparePresenter) tells it what it loaded. */
public interface CompareView extends BaseListener {

    /** The cars kept for comparing, and the cars recommended beside them. */
    void onCompareDataLoaded(List<CarCompareEntity> items, List<CompareRecommendationEntity> recommed);

    /** The current data (price, state) of the cars listed. */
    void onCarListLoaded(List<CarInfo> cars);
}
