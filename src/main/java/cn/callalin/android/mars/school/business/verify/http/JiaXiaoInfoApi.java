/*
 * Wraps a single authenticated GET of the driving-school info endpoint, returning the parsed
 * container model. Any failure surfaces as one of the three declared exceptions.
 */
package cn.callalin.android.mars.school.business.verify.http;

import android.support.annotation.Nullable;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;
import cn.callalin.android.mars.school.business.me.mvp.model.InfoManageContainerModel;

public class JiaXiaoInfoApi extends MarsBaseApi {

    public static final String JIAXIAO_INFO_PATH = "/api/open/v3/admin/jiaxiao-admin/jiaxiao-info.htm";

    /**
     * Delegates to the base class, which fetches the path and maps its data section onto the model
     * class; the result may be null.
     */
    public @Nullable InfoManageContainerModel getJiaxiaoInfo() throws InternalException, ApiException, HttpException {
        return httpGetData(JIAXIAO_INFO_PATH, InfoManageContainerModel.class);
    }
}
