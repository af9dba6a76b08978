package cn.callalin.android.mars.coach.business.main.ranking.http;

import cn.callalin.android.core.utils.Logger;

import android.support.annotation.Nullable;

import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.MyRankPageModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

public class MyRankingInfoApi extends MarsBaseApi {

    public static final String URL = "/api/open/v3/admin/coach/my-rank-info.htm";

    @Nullable
    public MyRankPageModel getData() {
        try {
            return httpGetData(URL, MyRankPageModel.class);
        } catch (Exception e) {
            Logger.error("e", e);
        }
        return null;
    }
}
