/*
 * Calls the coach settings endpoints: reading the inquiry-receive configuration, updating the
 * inquiry-receive range with a location, and reading the points summary. The two reads send a GET
 * to a fixed path and decode the data through the inherited httpGetData. The update sends form
 * pairs through httpPost and decodes the response data into SetStatusModel. All three methods
 * declare the inherited checked exceptions for internal, API and HTTP failures.
 */
package cn.callalin.android.mars.coach.business.mine.settings.http;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.my.settings.model.AskPriceSwitchModel;
import cn.callalin.android.mars.coach.business.mine.settings.model.MySettingJifenSummaryModel;
import cn.callalin.android.mars.coach.common.model.SetStatusModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class MySettingApi extends MarsBaseApi {
    private static final String INQUIRY_RECEIVE_CONFIG_URL = "/api/open/v3/admin/user-inquiry-receive-config/view.htm";
    private static final String UPDATE_RANGE_URL = "/api/open/v3/admin/user-inquiry-receive-config/update-range.htm";
    private static final String SUMMARY_COUNT_URL = "/api/open/v3/admin/coach/summary-count-info.htm";

    /**
     * 获取询价配置
     */
    public AskPriceSwitchModel getInquiryReceiveConfig() throws InternalException, ApiException, HttpException {
        // The path has no query parameters; the server works out the coach from the request
        // context.
        return httpGetData(INQUIRY_RECEIVE_CONFIG_URL, AskPriceSwitchModel.class);
    }

    /**
     * 更新询价接单范围配置
     */
    @Nullable
    public SetStatusModel updateRange(int range, String address, double longitude, double latitude) throws InternalException, ApiException, HttpException {
        // The four fields are sent as form pairs in this order; the numbers are converted with
        // String.valueOf, so a longitude of 116.4 is sent as "116.4".
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("range", String.valueOf(range)));
        params.add(new NameValuePair("address", address));
        params.add(new NameValuePair("longitude", String.valueOf(longitude)));
        params.add(new NameValuePair("latitude", String.valueOf(latitude)));
        // The return value is the decoded response data, not the HTTP success flag.
        return httpPost(UPDATE_RANGE_URL, params).getData(SetStatusModel.class);
    }

    /**
     * 获取教练积分汇总
     */
    @Nullable
    public MySettingJifenSummaryModel getJifenSummary() throws InternalException, ApiException, HttpException {
        return httpGetData(SUMMARY_COUNT_URL, MySettingJifenSummaryModel.class);
    }

}
