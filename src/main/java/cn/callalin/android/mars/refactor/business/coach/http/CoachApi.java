/*
 * Wraps the coach endpoints on top of MarsBaseApi. There is an admin view call for basic info that
 * takes no id, one shared admin update path that three methods post different field subsets to, a
 * separate toggle path for peilian, and the public view path for a given coach id. Each update
 * method builds a NameValuePair list, adds only the fields that carry a value, and returns the
 * isSuccess flag of the posted response. Internal, API and HTTP exceptions from the base calls
 * pass straight to the caller.
 */
package cn.callalin.android.mars.refactor.business.coach.http;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.core.api.MarsBaseApi;
import cn.callalin.android.mars.core.refactor.common.manager.LocationManager;
import cn.callalin.android.mars.refactor.business.coach.mvp.model.CoachBasicInfoModel;
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.model.CoachDetailModel;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class CoachApi extends MarsBaseApi {
    /**
     * Public, unlike the other paths; loadCoachDetail posts to it.
     */
    public static final String COACH_VIEW_PATH = "/api/open/v3/coach/view.htm";

    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_ID = "id";

    private static final String ADMIN_COACH_VIEW_PATH = "/api/open/v3/admin/coach/view.htm";
    private static final String ADMIN_COACH_UPDATE_PATH = "/api/open/v3/admin/coach/update.htm";
    private static final String PROVIDE_PEILIAN_PATH = "/api/open/v3/admin/peilian/provide-peilian-serve.htm";

    /**
     * 查询教练基本信息
     */
    public CoachBasicInfoModel loadCoachBasicInfo() throws InternalException, ApiException, HttpException {
        // Hands the path and model class to httpGetData in one call, whereas loadCoachDetail uses
        // httpPost and then getData.
        return httpGetData(ADMIN_COACH_VIEW_PATH, CoachBasicInfoModel.class);
    }

    /**
     * 更新用户的交教练基本信息（姓名、头像、性别）
     *
     * @param coachModel 教练封装的实体
     * @return true 操作成功
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public boolean updateCoachInfo(CoachBasicInfoModel coachModel) throws InternalException, ApiException, HttpException {
        // A null model sends nothing and returns false, the same value a rejected update gives, so
        // callers can't tell the two apart.
        if (coachModel == null) {
            return false;
        }

        List<NameValuePair> params = new ArrayList<>();
        // Name, school name and avatar are posted only when non-empty, so this method never sends
        // an empty string for them.
        if (StringUtils.isNotEmpty(coachModel.getName())) {
            params.add(new NameValuePair("name", coachModel.getName()));
        }
        // jiaxiaoId is always sent, whatever its value, unlike the optional fields around it.
        params.add(new NameValuePair("jiaxiaoId", String.valueOf(coachModel.getJiaxiaoId())));
        if (StringUtils.isNotEmpty(coachModel.getJiaxiaoName())) {
            params.add(new NameValuePair("jiaxiaoName", coachModel.getJiaxiaoName()));
        }
        if (StringUtils.isNotEmpty(coachModel.getAvatar())) {
            params.add(new NameValuePair("avatar", coachModel.getAvatar()));
        }
        // Gender is an object here, so null means not set and the field is left out; any other
        // value is sent as its text.
        if (coachModel.getGender() != null) {
            params.add(new NameValuePair("gender", String.valueOf(coachModel.getGender())));
        }
        // Only a positive firstTeachTime is posted, so 0 acts as not set.
        if (coachModel.getFirstTeachTime() > 0) {
            params.add(new NameValuePair("firstTeachTime", String.valueOf(coachModel.getFirstTeachTime())));
        }
        // teachAge uses >= 0 instead, so 0 is a real value: a teachAge of 0 posts teachAge=0,
        // while -1 posts nothing.
        if (coachModel.getTeachAge() >= 0) {
            params.add(new NameValuePair("teachAge", String.valueOf(coachModel.getTeachAge())));
        }
        // Only the success flag is returned; any data in the response is not read.
        return httpPost(ADMIN_COACH_UPDATE_PATH, params).isSuccess();
    }

    /**
     * 更改教练的所在驾校
     *
     * @param jiaxiaoId 新驾校的id
     * @param jiaxiaoName 新驾校的名称
     * @return true 更新成功
     * @throws InternalException
     * @throws HttpException
     * @throws ApiException
     */
    public boolean updateJiaxiaoInfo(int jiaxiaoId, String jiaxiaoName) throws InternalException, HttpException, ApiException {
        // Posts to the same update path as updateCoachInfo but with just the school fields, so no
        // other coach fields are in this request.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("jiaxiaoId", String.valueOf(jiaxiaoId)));
        if (StringUtils.isNotEmpty(jiaxiaoName)) {
            params.add(new NameValuePair("jiaxiaoName", jiaxiaoName));
        }
        return httpPost(ADMIN_COACH_UPDATE_PATH, params).isSuccess();
    }

    /**
     * 更新教练场地信息
     *
     * @param coachModel 教练封装的实体
     * @return true 更新成功
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public boolean updateTrainFieldInfo(CoachBasicInfoModel coachModel) throws InternalException, ApiException, HttpException {
        if (coachModel == null) {
            return false;
        }

        List<NameValuePair> params = new ArrayList<>();
        if (StringUtils.isNotEmpty(coachModel.getTrainFieldAddress())) {
            params.add(new NameValuePair("trainFieldAddress", coachModel.getTrainFieldAddress()));
        }
        if (StringUtils.isNotEmpty(coachModel.getTrainFieldName())) {
            params.add(new NameValuePair("trainFieldName", coachModel.getTrainFieldName()));
        }
        // The subject list is serialized by fastjson into one JSON array string and sent as a
        // single parameter.
        if (CollectionUtils.isNotEmpty(coachModel.getSubjects())) {
            params.add(new NameValuePair("subjects", JSON.toJSONString(coachModel.getSubjects())));
        }
        // Latitude and longitude are each checked on their own: a value of zero or more is posted,
        // a negative one is left out, so one can be sent without the other.
        if (coachModel.getLatitude() >= 0D) {
            params.add(new NameValuePair("latitude", String.valueOf(coachModel.getLatitude())));
        }
        if (coachModel.getLongitude() >= 0D) {
            params.add(new NameValuePair("longitude", String.valueOf(coachModel.getLongitude())));
        }
        return httpPost(ADMIN_COACH_UPDATE_PATH, params).isSuccess();
    }

    /**
     * 设置是否提供陪练服务
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public boolean setProvidePeilian(boolean providePeilian) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        // The boolean goes out as the text true or false, on its own path rather than the shared
        // update path.
        params.add(new NameValuePair("providePeilian", String.valueOf(providePeilian)));
        return httpPost(PROVIDE_PEILIAN_PATH, params).isSuccess();
    }

    /**
     * 查询教练详情
     */
    public CoachDetailModel loadCoachDetail(long coachId) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params= new ArrayList<>();
        // Unlike the admin calls, this posts to the public view path with the coach id as its
        // parameter.
        params.add(new NameValuePair(KEY_ID, String.valueOf(coachId)));

        // Coordinates are added only when a current location exists; without one the request
        // carries just the id.
        if (LocationManager.getInstance().getCurrentLocation() != null) {
            String longitude = String.valueOf(LocationManager.getInstance().getCurrentLocation().getLongitude());
            String lalatitude = String.valueOf((LocationManager.getInstance().getCurrentLocation().getLatitude()));
            MarsUserManager.getInstance().getUser();

            params.add(new NameValuePair(KEY_LONGITUDE, longitude));
            params.add(new NameValuePair(KEY_LATITUDE, lalatitude));
        }
        // The data part of the response is read as CoachDetailModel.
        return httpPost(COACH_VIEW_PATH, params).getData(CoachDetailModel.class);
    }
}
