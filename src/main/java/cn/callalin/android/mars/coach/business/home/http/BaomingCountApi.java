/*
 * Wraps one GET endpoint and reads its data into a BaomingCountModel. The result may be null, and
 * internal, API or HTTP errors are thrown to the caller, not caught here.
 */
package cn.callalin.android.mars.coach.business.home.http;

import android.support.annotation.Nullable;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.home.mvp.model.BaomingCountModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

/**
 * 获取报名人数相关数据接口
 */
public class BaomingCountApi extends MarsBaseApi {

    public static final String BAOMING_COUNT_PATH = "/api/open/v3/admin/user-baoming/baoming-count.htm";

    @Nullable
    public BaomingCountModel getBaomingCount() throws InternalException, ApiException, HttpException {
        return httpGetData(BAOMING_COUNT_PATH, BaomingCountModel.class);
    }
}
