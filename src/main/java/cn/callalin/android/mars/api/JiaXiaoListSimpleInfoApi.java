/*
 * Lists simplified school records for one city, passing the cityCode from the constructor or
 * setter as a query parameter and reading the data array of the response as a list of
 * SchoolSimpleInfo.
 */
package cn.callalin.android.mars.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.common.api.pojo.SchoolSimpleInfo;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

import java.util.List;

/**
 * 获取驾校简单信息列表
 */
public class JiaXiaoListSimpleInfoApi extends MarsBaseRequestApi {

    private String cityCode;

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return listSimpleInfo();
    }

    public JiaXiaoListSimpleInfoApi(String cityCode) {
        this.cityCode = cityCode;
    }

    public List<SchoolSimpleInfo> listSimpleInfo() throws InternalException, ApiException, HttpException {
        // The city code is joined onto the path by plain string concatenation rather than through
        // Uri.Builder, so it is sent exactly as given, with no encoding.
        return httpGet("/api/open/v3/jiaxiao/list-simple-info.htm?cityCode=" + cityCode)
                .getDataArray("data", SchoolSimpleInfo.class);
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
