/*
 * Talks to the coach settings endpoints. Two GETs without parameters read the ask-price receiving
 * switch and the points summary, and updateRange POSTs a new receiving range with its address and
 * coordinates. Responses are parsed into model classes, through MarsBaseApi's httpGetData for
 * reads and through the POST response's getData for the update.
 */
package cn.callalin.android.mars.coach.business.my.settings.http;

import util.NameValuePair;

import android.support.annotation.Nullable;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.my.settings.model.AskPriceSwitchModel;
import cn.callalin.android.mars.coach.business.my.settings.model.MySettingJifenSummaryModel;
import cn.callalin.android.mars.coach.common.model.SetStatusModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.util.ArrayList;
import java.util.List;

/**
 * @goal       用于“我”模块的接口
 */
public class MySettingApi extends MarsBaseApi{

    public static final String INQUIRY_RECEIVE_CONFIG_PATH = "/api/open/v3/admin/user-inquiry-receive-config/view.htm";
    public static final String UPDATE_RANGE_PATH           = "/api/open/v3/admin/user-inquiry-receive-config/update-range.htm";
    public static final String SUMMARY_COUNT_PATH          = "/api/open/v3/admin/coach/summary-count-info.htm";

    /**
     * 获取询价接单开关信息
     */
    public AskPriceSwitchModel getAskPriceSwitch() throws InternalException, ApiException, HttpException {
        // Reads the inquiry-receive config view; updateRange writes to an endpoint under the same
        // config path.
        return httpGetData(INQUIRY_RECEIVE_CONFIG_PATH, AskPriceSwitchModel.class);
    }

    /**
     * 获取积分汇总信息
     */
    @Nullable
    public MySettingJifenSummaryModel getJifenSummary() throws InternalException, ApiException, HttpException {
        return httpGetData(SUMMARY_COUNT_PATH, MySettingJifenSummaryModel.class);
    }

    /**
     * 修改询价接单范围
     * @param range 范围
     * @param address 地址
     * @param longitude 经度
     * @param latitude 纬度
     * @return 设置信息
     */
    @Nullable
    public SetStatusModel updateRange(int range, String address, double longitude, double latitude) throws InternalException, ApiException, HttpException {
        List<NameValuePair> paramList = new ArrayList<>();
        paramList.add(new NameValuePair("range", String.valueOf(range)));
        paramList.add(new NameValuePair("address", address));
        // Coordinates are sent in Double.toString form, so 116.397 becomes "116.397", while
        // magnitudes under 0.001, such as 0.0005, become "5.0E-4".
        paramList.add(new NameValuePair("longitude", String.valueOf(longitude)));
        paramList.add(new NameValuePair("latitude", String.valueOf(latitude)));
        // Returns the response data parsed as SetStatusModel, not a boolean success flag like
        // GiftApi.replyGift.
        return httpPost(UPDATE_RANGE_PATH, paramList).getData(SetStatusModel.class);
    }
}
