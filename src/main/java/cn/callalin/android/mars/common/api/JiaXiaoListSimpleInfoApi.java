/*
 * Lists basic information for the driving schools in one city by parsing the reply's data array
 * into SchoolSimpleInfo objects.
 */
package cn.callalin.android.mars.common.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.common.api.pojo.SchoolSimpleInfo;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

import java.util.List;

public class JiaXiaoListSimpleInfoApi extends MarsBaseRequestApi<List<SchoolSimpleInfo>> {

    public String cityCode;

    public JiaXiaoListSimpleInfoApi(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    @Override
    public List<SchoolSimpleInfo> request() throws InternalException, ApiException, HttpException {
        // The city code is concatenated into the query without encoding, so it must already be
        // URL-safe; a null code is sent as the text "null".
        return httpGet("/api/open/v3/jiaxiao/list-simple-info.htm" + "?cityCode=" + cityCode)
                .getDataArray("data", SchoolSimpleInfo.class);
    }
}
