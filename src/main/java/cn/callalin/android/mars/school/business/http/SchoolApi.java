/*
 * Wraps the school-admin HTTP endpoints. Each request method builds a list of NameValuePair
 * parameters, sends it to one of the path constants through the inherited httpGet or httpPost, and
 * turns the response into a model with getData, a list with getDataArray, or a flag with
 * isSuccess. POST calls pass the parameter list directly, while GET calls with parameters first
 * fold them into the path string with UrlBuilder.buildUrl. The class keeps no state of its own;
 * the location-dependent calls read the LocationManager singleton at call time, and each request
 * method declares InternalException, ApiException and HttpException.
 */
package cn.callalin.android.mars.school.business.http;

import cn.callalin.android.core.utils.StringUtils;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.Course;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.Image;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.JiaXiaoDetail;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.model.CourseDetailModel;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.model.PicRecyclerViewModel;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.model.SchoolListItemModel;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.model.UpLoadTypeModel;
import cn.callalin.android.mars.core.api.MarsApiManager;
import cn.callalin.android.mars.core.location.LocationManager;
import cn.callalin.android.mars.school.business.main.model.SettledCoachItemModel;
import cn.callalin.android.mars.school.business.verify.mvp.model.SchoolVerifyInfoModel;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.location.LocationInfo;
import urlparams.UrlBuilder;

public class SchoolApi extends BaseApi {

    /**
     * These paths carry no host, and each is handed to httpGet or httpPost either as it is or
     * after UrlBuilder.buildUrl has added its parameters.
     */
    public static final String UPLOAD_TYPE_LIST_PATH = "/api/open/v3/jiaxiao-image/upload-type-list.htm";
    public static final String INFORM_CREATE_PATH = "/api/open/v3/inform/create.htm";
    public static final String IMAGE_LIST_PATH = "/api/open/v3/jiaxiao-image/image-list.htm";
    public static final String SHARE_IMAGE_PATH = "/api/open/v3/jiaxiao/mini-program-share-image.htm";
    /**
     * Like the other admin paths, this constant carries no query string; the page parameter is
     * the only one added.
     */
    public static final String COACH_LIST_PATH = "/api/open/v3/admin/jiaxiao-admin/coach-list.htm";

    /**
     * In this class the coordinate keys are sent only by listRecommendedSchools, and only when a
     * current location exists; updateSchoolInfo writes the same key names as literals.
     */
    public static final String PARAM_LATITUDE = "latitude";
    public static final String PARAM_LONGITUDE = "longitude";
    /**
     * Page-size key, sent only by listImages in this class.
     */
    public static final String PARAM_LIMIT = "limit";
    public static final String SEARCH_TAG = "JKBD_SEARCH";

    /**
     * 获取驾校统计数据
     * /api/open/v3/admin/jiaxiao-admin/get-stat-info.htm
     */
    public static final String STAT_INFO_PATH = "/api/open/v3/admin/jiaxiao-admin/get-stat-info.htm";

    /**
     * 接口名称：获取当前驾校动态文案
     * /api/open/v3/admin/jiaxiao-admin/dynamic-message.htm
     */
    public static final String DYNAMIC_MESSAGE_PATH = "/api/open/v3/admin/jiaxiao-admin/dynamic-message.htm";

    /**
     * 接口名称：课程预览接口
     * /api/open/v3/jiaxiao-course/list.htm
     */
    public static final String COURSE_LIST_PATH = "/api/open/v3/jiaxiao-course/list.htm";

    /**
     * 接口名称：获取驾校详情
     * /api/open/v3/jiaxiao/view-rank.htm
     */
    public static final String VIEW_RANK_PATH = "/api/open/v3/jiaxiao/view-rank.htm";

    /**
     * 接口名称：课程详情接口
     * /api/open/v3/jiaxiao-course/view.htm
     */
    public static final String COURSE_VIEW_PATH = "/api/open/v3/jiaxiao-course/view.htm";

    /**
     * 接口名称：推荐驾校
     * /api/open/v3/jiaxiao/recommend-depends-jiaxiao-detail.htm
     */
    public static final String RECOMMEND_PATH = "/api/open/v3/jiaxiao/recommend-depends-jiaxiao-detail.htm";

    /**
     * 接口名称：查询驾校信息
     * /api/open/v3/admin/jiaxiao-admin/view.htm
     */
    public static final String SCHOOL_VIEW_PATH = "/api/open/v3/admin/jiaxiao-admin/view.htm";

    /**
     * 接口名称：驾校信息更新
     * /api/open/v3/admin/jiaxiao-admin/update.htm
     */
    public static final String SCHOOL_UPDATE_PATH = "/api/open/v3/admin/jiaxiao-admin/update.htm";

    /* ========= HTTP Api Params ========= */
    /**
     * 驾校ID
     */
    public static final String PARAM_JIAXIAO_ID = "jiaxiaoId";

    /**
     * listCoachCourses posts this key to the same course-list path that listCourses calls with
     * jiaxiaoId, so the two methods differ only in which key carries the id.
     */
    public static final String PARAM_COACH_ID = "coachId";

    /**
     * 课程ID
     */
    public static final String PARAM_JIAXIAO_COURSE_ID = "jiaxiaoCourseId";

    /**
     * 城市编码
     */
    public static final String PARAM_CITY = "cityCode";

    /**
     * Holds the same key string as PARAM_CITY, so either constant produces an identical parameter.
     */
    public static final String PARAM_CITY_CODE = "cityCode";

    /**
     * 来源
     */
    public static final String PARAM_SOURCE = "source";

    /**
     * 当前页码
     */
    public static final String PARAM_PAGE = "page";

    /**
     * 对比的驾校
     */
    public static final String PARAM_COMPARED_JIAXIAO = "comparedJiaxiao";

    /**
     * Sent only by listImages, together with the id pair and the paging keys.
     */
    public static final String PARAM_UPLOAD_TYPE = "uploadType";

    /**
     * PARAM_ID and PARAM_ID_TYPE always travel together, in both listUploadTypes and listImages.
     */
    public static final String PARAM_ID = "id";

    public static final String PARAM_ID_TYPE = "idType";
    /**
     * Holds the same string as PARAM_PAGE. listImages uses this constant and listSettledCoaches
     * uses PARAM_PAGE, yet both send the key "page".
     */
    public static final String PARAM_PAGE_INDEX = "page";
    /**
     * The three target and inform keys are used only by createInform.
     */
    public static final String PARAM_TARGET_TYPE = "targetType";
    public static final String PARAM_TARGET_ID = "targetId";
    public static final String PARAM_INFORM_TYPE = "informType";

    /**
     * 驾校名称
     */
    public static final String PARAM_NAME = "name";

    @Override
    public String getApiHost() {
        // Reads the host from MarsApiManager on every call rather than keeping a copy in this
        // instance.
        return MarsApiManager.getApiHost();
    }

    @Override
    public String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /**
     * 接口名称：获取驾校统计数据
     */
    public SchoolData getSchoolData() throws InternalException, ApiException, HttpException {
        // Sends no parameters, and maps the whole response data onto SchoolData, including its
        // nested view, ratio and exam-score structures.
        return httpGet(STAT_INFO_PATH).getData(SchoolData.class);
    }

    /**
     * 接口名称：获取当前驾校动态文案
     */
    public List<String> listDynamicMessages() throws InternalException, ApiException, HttpException {
        // The city code comes from the LocationManager singleton at the moment of the call and is
        // posted with no check here, whatever value it holds.
        List<NameValuePair> paramList = new ArrayList<>();
        paramList.add(new NameValuePair(PARAM_CITY, LocationManager.getInstance().getCityCode()));
        return httpPost(DYNAMIC_MESSAGE_PATH, paramList).getDataArray(String.class);
    }

    /**
     * 接口名称：获取教练课程列表
     */
    public List<Course> listCoachCourses(String coachId) throws InternalException, ApiException, HttpException {
        // Posts to COURSE_LIST_PATH, the same path as listCourses, but keyed by coachId instead of
        // jiaxiaoId.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(PARAM_COACH_ID, coachId));
        return httpPost(COURSE_LIST_PATH, params).getDataArray(Course.class);
    }


    /**
     * 接口名称：查询驾校信息
     */
    public SchoolVerifyInfoModel getSchoolVerifyInfo() throws InternalException, ApiException, HttpException {
        // A plain GET with no parameters; the response data is mapped onto the same model that
        // updateSchoolInfo later reads its fields from.
        return httpGet(SCHOOL_VIEW_PATH).getData(SchoolVerifyInfoModel.class);
    }

    /**
     * 接口名称：课程详情接口
     *
     * @param jiaxiaoCourseId 课程ID
     */
    public CourseDetailModel getCourseDetail(String jiaxiaoCourseId) throws InternalException, ApiException, HttpException {
        // Posts only the course id and expects a single object back, not an array.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(PARAM_JIAXIAO_COURSE_ID, jiaxiaoCourseId));
        return httpPost(COURSE_VIEW_PATH, params).getData(CourseDetailModel.class);
    }

    /**
     * 接口名称：获取驾校详情
     */
    public JiaXiaoDetail getJiaxiaoDetail(String jiaxiaoId, String source) throws InternalException, ApiException,
            HttpException {
        // jiaxiaoId is always sent, while source is appended only when StringUtils.isNotEmpty
        // accepts it. An empty source therefore yields a request carrying jiaxiaoId alone.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(PARAM_JIAXIAO_ID, jiaxiaoId));
        if (StringUtils.isNotEmpty(source)) {
            params.add(new NameValuePair(PARAM_SOURCE, source));
        }
        // Unlike the course calls, this one sends its parameters inside the GET path built by
        // UrlBuilder.buildUrl.
        return httpGet(UrlBuilder.buildUrl(VIEW_RANK_PATH, params)).getData(JiaXiaoDetail.class);
    }

    /**
     * 接口名称：课程预览接口
     */
    public List<Course> listCourses(String jiaxiaoId) throws InternalException, ApiException, HttpException {
        // This is the school-keyed twin of listCoachCourses on the same path.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(PARAM_JIAXIAO_ID, jiaxiaoId));
        return httpPost(COURSE_LIST_PATH, params).getDataArray(Course.class);
    }

    /**
     * 接口名称：推荐驾校
     */
    public List<SchoolListItemModel> listRecommendedSchools(String cityCode, String jiaxiaoId) throws InternalException, ApiException, HttpException {
        // The city code and school id are added without any check, so whatever the caller passes
        // is sent.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(PARAM_CITY, cityCode));
        params.add(new NameValuePair(PARAM_JIAXIAO_ID, jiaxiaoId));

        // Coordinates are attached only when a current location exists; without one the request
        // relies on the city code and school id alone. Longitude is added before latitude.
        if (LocationManager.getInstance().getCurrentLocation() != null) {
            LocationInfo locationInfo = LocationManager.getInstance().getCurrentLocation();
            // String.valueOf turns each coordinate into text, so a longitude of 120.15 goes out as
            // "120.15".
            params.add(new NameValuePair(PARAM_LONGITUDE, String.valueOf(locationInfo.getLongitude())));
            params.add(new NameValuePair(PARAM_LATITUDE, String.valueOf(locationInfo.getLatitude())));
        }

        return httpGet(UrlBuilder.buildUrl(RECOMMEND_PATH, params)).getDataArray(SchoolListItemModel.class);
    }

    /**
     * 已签约教练列表
     */
    public List<SettledCoachItemModel> listSettledCoaches(String page) throws InternalException, ApiException, HttpException {
        // The page arrives as a String and is posted without parsing, so "2" goes out as is and no
        // range is enforced here.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(PARAM_PAGE, page));
        return httpPost(COACH_LIST_PATH, params).getDataArray(SettledCoachItemModel.class);
    }

    /**
     * 提交举报
     */
    public boolean createInform(String targetType,long targetId,int informType) throws InternalException, ApiException, HttpException {
        // The numeric ids are turned into strings: targetId 10086 and informType 3 become "10086"
        // and "3". They are then sent in a GET path, and the boolean returned is only the
        // response's isSuccess flag, with no data read.
        List<NameValuePair> params=new ArrayList<>();
        params.add(new NameValuePair(PARAM_TARGET_TYPE,targetType));
        params.add(new NameValuePair(PARAM_TARGET_ID,String.valueOf(targetId)));
        params.add(new NameValuePair(PARAM_INFORM_TYPE,String.valueOf(informType)));
        return httpGet(UrlBuilder.buildUrl(INFORM_CREATE_PATH,params)).isSuccess();
    }

    public Image getSchoolShareImage(long jiaxiaoId) throws InternalException, ApiException, HttpException {
        // Delegates to getShareImage with the same id, so both methods send the same request and
        // return the same result.
        return getShareImage(jiaxiaoId);
    }

    /**
     * 获取小程序分享图片
     */
    public Image getShareImage(long jiaxiaoId) throws InternalException, ApiException, HttpException {
        // The long id is turned into a string and placed in the GET path; the single response
        // object is mapped onto Image.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(PARAM_JIAXIAO_ID, String.valueOf(jiaxiaoId)));
        return httpGet(UrlBuilder.buildUrl(SHARE_IMAGE_PATH, params)).getData(Image.class);
    }

    /**
     * 获取图片上传类型列表
     */
    public List<UpLoadTypeModel> listUploadTypes(int id, int idType) throws InternalException, ApiException, HttpException {
        // Both ints are posted as strings, for example id 12 and idType 1 become "12" and "1".
        List<NameValuePair> params = new ArrayList<>();

        params.add(new NameValuePair(PARAM_ID, String.valueOf(id)));
        params.add(new NameValuePair(PARAM_ID_TYPE, String.valueOf(idType)));
        return httpPost(UPLOAD_TYPE_LIST_PATH, params).getDataArray(UpLoadTypeModel.class);
    }

    /**
     * 获取图片列表
     */
    public List<PicRecyclerViewModel> listImages(int id, int idType, int uploadType, int page, int limit)
            throws InternalException, ApiException, HttpException {
        // All five ints are turned into strings and placed in the GET path, so page 1 and limit 20
        // are sent as "1" and "20". The page goes under the key "page" through PARAM_PAGE_INDEX.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(PARAM_ID, String.valueOf(id)));
        params.add(new NameValuePair(PARAM_ID_TYPE, String.valueOf(idType)));
        params.add(new NameValuePair(PARAM_UPLOAD_TYPE, String.valueOf(uploadType)));
        params.add(new NameValuePair(PARAM_PAGE_INDEX, String.valueOf(page)));
        params.add(new NameValuePair(PARAM_LIMIT, String.valueOf(limit)));
        return httpGet(UrlBuilder.buildUrl(IMAGE_LIST_PATH, params)).getDataArray(PicRecyclerViewModel.class);
    }

    /**
     * 更新驾校信息
     */
    public void updateSchoolInfo(SchoolVerifyInfoModel model) throws InternalException, ApiException, HttpException {
        // The keys are written as literals, and "jiaxiaoId", "longitude" and "latitude" equal
        // PARAM_JIAXIAO_ID, PARAM_LONGITUDE and PARAM_LATITUDE. The other model values are passed
        // through unchanged.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("jiaxiaoId", String.valueOf(model.getJiaxiaoId())));
        params.add(new NameValuePair("logo", model.getLogo()));
        params.add(new NameValuePair("address", model.getAddress()));
        params.add(new NameValuePair("longitude", String.valueOf(model.getLongitude())));
        params.add(new NameValuePair("latitude", String.valueOf(model.getLatitude())));
        // The phone list is joined with commas into a single value, so ["A", "B"] is sent as
        // "A,B".
        params.add(new NameValuePair("phone", StringUtils.join(model.getPhoneList(), ",")));
        params.add(new NameValuePair("introduction", model.getIntroduction()));
        // The response is not inspected, so the caller learns of a problem only through whatever
        // httpPost throws.
        httpPost(SCHOOL_UPDATE_PATH, params);
    }
}
