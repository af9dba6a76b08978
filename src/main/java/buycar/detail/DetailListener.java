package buycar.detail;

import java.util.List;

import cn.callalin.drunkremind.android.lib.model.entity.QueryConfig;
import cn.callalin.drunkremind.android.model.CarInfo;

/** What a car's detail page hears beside its lists: recommended cars, rewards and query settings. */
public interface DetailListener {
    void onRecommendLoaded(List<CarInfo> carInfoList);

    void onRecommendError(int errCode, String msg);

    void onRecommendNetError(String msg);

    void onRewardOffChanged(boolean rewardOff);

    void showQueryConfig(QueryConfig config);
}
