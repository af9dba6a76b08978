/*
 * Wraps the coach endpoints: reading basic info from the admin view, reading one coach's detail by
 * id, and writing profile, training, jiaxiao and peilian changes. Every call goes through the
 * MarsBaseApi HTTP helpers, which can throw InternalException, ApiException or HttpException. The
 * write methods return only the response's success flag. Three update methods share one update
 * URL, and each request carries only the fields that pass that method's own checks. Apart from the
 * location read from LocationManager, no state is used between calls.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.http;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.CoachBasicInfoModel;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.model.CoachDetailModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;
import cn.callalin.android.mars.core.location.LocationManager;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class CoachApi extends MarsBaseApi {

    /**
     * Query parameter names used only by getCoachDetail; the update methods write their parameter
     * names as literals.
     */
    public static final String idParam = "id";
    public static final String longitudeParam = "longitude";
    public static final String latitudeParam = "latitude";

    /**
     * Paths passed to the parent's HTTP helpers; adminCoachUpdateUrl serves all three update
     * methods.
     */
    public static final String adminCoachViewUrl = "/api/open/v3/admin/coach/view.htm";
    public static final String adminCoachUpdateUrl = "/api/open/v3/admin/coach/update.htm";
    public static final String provideePeilianServeUrl = "/api/open/v3/admin/peilian/provide-peilian-serve.htm";
    public static final String coachViewUrl = "/api/open/v3/coach/view.htm";

    /**
     * Sends a GET with no parameters and maps the response data straight to CoachBasicInfoModel.
     */
    public CoachBasicInfoModel getAdminCoachBasicInfo() throws InternalException, ApiException, HttpException {
        return httpGetData(adminCoachViewUrl, CoachBasicInfoModel.class);
    }

    public CoachDetailModel getCoachDetail(long id) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(idParam, String.valueOf(id)));
        // Coordinates are attached only when LocationManager has a local city; otherwise the
        // request carries just the id.
        if (LocationManager.getInstance().getLocalCity() != null) {
            String longitude = String.valueOf(LocationManager.getInstance().getLocalCity().getLongitude());
            String latitude = String.valueOf(LocationManager.getInstance().getLocalCity().getLatitude());
            params.add(new NameValuePair(longitudeParam, longitude));
            params.add(new NameValuePair(latitudeParam, latitude));
        }
        // Unlike the admin view, this read uses POST and takes the data from the returned
        // response.
        return httpPost(coachViewUrl, params).getData(CoachDetailModel.class);
    }

    /**
     * Builds a partial update: a null model returns false before any request is made, and each
     * optional field is sent only when it counts as set.
     */
    public boolean updateCoachBasicInfo(CoachBasicInfoModel basicInfo) throws InternalException, ApiException, HttpException {
        if (basicInfo == null) {
            return false;
        }
        List<NameValuePair> params = new ArrayList<>();
        if (StringUtils.isNotEmpty(basicInfo.getName())) {
            params.add(new NameValuePair("name", basicInfo.getName()));
        }
        // jiaxiaoId is sent even when it holds its default value, while name, jiaxiaoName and
        // avatar need non-empty text.
        params.add(new NameValuePair("jiaxiaoId", String.valueOf(basicInfo.getJiaxiaoId())));
        if (StringUtils.isNotEmpty(basicInfo.getJiaxiaoName())) {
            params.add(new NameValuePair("jiaxiaoName", basicInfo.getJiaxiaoName()));
        }
        if (StringUtils.isNotEmpty(basicInfo.getAvatar())) {
            params.add(new NameValuePair("avatar", basicInfo.getAvatar()));
        }
        // gender is a boxed value, so null means unset; a set value is sent as its string form.
        if (basicInfo.getGender() != null) {
            params.add(new NameValuePair("gender", String.valueOf(basicInfo.getGender())));
        }
        // firstTeachTime counts as set only when positive, but teachAge is also sent at zero, so a
        // teachAge of 0 reaches the server while a firstTeachTime of 0 does not.
        if (basicInfo.getFirstTeachTime() > 0) {
            params.add(new NameValuePair("firstTeachTime", String.valueOf(basicInfo.getFirstTeachTime())));
        }
        if (basicInfo.getTeachAge() >= 0) {
            params.add(new NameValuePair("teachAge", String.valueOf(basicInfo.getTeachAge())));
        }
        return httpPost(adminCoachUpdateUrl, params).isSuccess();
    }

    /**
     * Uses the same partial-update pattern and the same URL for the training field, subjects and
     * location; a null model returns false before any request.
     */
    public boolean updateCoachTrainInfo(CoachBasicInfoModel basicInfo) throws InternalException, ApiException, HttpException {
        if (basicInfo == null) {
            return false;
        }
        List<NameValuePair> params = new ArrayList<>();
        if (StringUtils.isNotEmpty(basicInfo.getTrainFieldAddress())) {
            params.add(new NameValuePair("trainFieldAddress", basicInfo.getTrainFieldAddress()));
        }
        if (StringUtils.isNotEmpty(basicInfo.getTrainFieldName())) {
            params.add(new NameValuePair("trainFieldName", basicInfo.getTrainFieldName()));
        }
        if (CollectionUtils.isNotEmpty(basicInfo.getSubjects())) {
            // The whole subjects collection is serialised by fastjson into one JSON string and
            // sent as a single parameter value.
            params.add(new NameValuePair("subjects", JSON.toJSONString(basicInfo.getSubjects())));
        }
        // A coordinate below zero is left out; zero and above are sent as decimal strings, e.g.
        // 39.9 becomes "39.9".
        if (basicInfo.getLatitude() >= 0) {
            params.add(new NameValuePair("latitude", String.valueOf(basicInfo.getLatitude())));
        }
        if (basicInfo.getLongitude() >= 0) {
            params.add(new NameValuePair("longitude", String.valueOf(basicInfo.getLongitude())));
        }
        return httpPost(adminCoachUpdateUrl, params).isSuccess();
    }

    /**
     * Changes only the jiaxiao fields: jiaxiaoId is sent in every case and jiaxiaoName only when
     * non-empty.
     */
    public boolean updateCoachJiaxiao(long jiaxiaoId, String jiaxiaoName) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("jiaxiaoId", String.valueOf(jiaxiaoId)));
        if (StringUtils.isNotEmpty(jiaxiaoName)) {
            params.add(new NameValuePair("jiaxiaoName", jiaxiaoName));
        }
        return httpPost(adminCoachUpdateUrl, params).isSuccess();
    }

    /**
     * Sends the flag as the text "true" or "false" to its own endpoint and returns the response's
     * success state.
     */
    public boolean providePeilianServe(boolean providePeilian) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("providePeilian", String.valueOf(providePeilian)));
        return httpPost(provideePeilianServeUrl, params).isSuccess();
    }
}
