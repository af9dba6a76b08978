/*
 * Wraps the course endpoints: list, view, create, update and delete a course, plus fetch the
 * training-time options. The host comes from MarsApiManager and the signing key from getSignKey,
 * both given to BaseApi through overrides. Reads use GET, with the id in the query string for a
 * single course. Writes build name/value form lists and POST them. Create and update send the same
 * eight fields in the same order, with update adding id first, so keep the two lists in step when
 * a field changes.
 */
package cn.callalin.android.mars.refactor.business.microschool.http;

import util.NameValuePair;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsApiManager;
import cn.callalin.android.mars.refactor.business.microschool.mvp.model.CourseModel;
import cn.callalin.android.mars.refactor.business.microschool.mvp.model.TrainingTimeModel;

import java.util.ArrayList;
import java.util.List;

public class CourseApi extends BaseApi {

    /**
     * Each path is relative and is sent to the host returned by getApiHost.
     */
    private static final String CREATE_PATH = "/api/open/v3/admin/course/create.htm";

    private static final String VIEW_PATH = "/api/open/v3/admin/course/view.htm";

    private static final String LIST_BY_USER_PATH = "/api/open/v3/admin/course/list-by-user.htm";

    private static final String DELETE_PATH = "/api/open/v3/admin/course/delete.htm";

    private static final String UPDATE_BY_USER_PATH = "/api/open/v3/admin/course/update-by-user.htm";

    private static final String TRAINING_TIME_PATH = "/api/open/v3/admin/course/training-time.htm";

    /**
     * The host is taken from the shared MarsApiManager on each call, so a change made there also
     * reaches this class.
     */
    @Override
    protected String getApiHost() {
        return MarsApiManager.getApiHost();
    }

    @Override
    protected String  getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /**
     * 列出培训班
     *
     * @return 培训班列表
     */
    public List<CourseModel> list() throws InternalException, ApiException, HttpException {
        // Reads the response's data field as an array of CourseModel.
        ApiResponse response = httpGet(LIST_BY_USER_PATH);
        return response.getDataArray(CourseModel.class);
    }

    /**
     * 新建培训班
     *
     * @param name             名称
     * @param type             类型
     * @param price            价格
     * @param trainingTime     培训时长
     * @param studentsPerCar   学员数量
     * @param pickUpType       接送标识
     * @param chargeMode       计费方式
     * @param description      描述
     */
    public void createCourse(String name, String type, int price, int trainingTime,
                             int studentsPerCar, int pickUpType, int chargeMode, String description)
            throws InternalException, ApiException, HttpException {
        // Int arguments are sent through String.valueOf, so price 150 goes out as "150". String
        // arguments are added as given.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("name", name));
        params.add(new NameValuePair("type", type));
        params.add(new NameValuePair("price", String.valueOf(price)));
        params.add(new NameValuePair("trainingTime", String.valueOf(trainingTime)));
        params.add(new NameValuePair("studentsPerCar", String.valueOf(studentsPerCar)));
        params.add(new NameValuePair("pickUpType", String.valueOf(pickUpType)));
        params.add(new NameValuePair("chargeMode", String.valueOf(chargeMode)));
        params.add(new NameValuePair("description", description));
        // The returned ApiResponse is ignored, so only exceptions thrown by httpPost reach the
        // caller.
        httpPost(CREATE_PATH, params);
    }

    /**
     * @param id 要删除的培训班id
     */
    public Boolean deleteCourse(long id) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("id", String.valueOf(id)));
        // Unlike create and update, the POST result is handed back as the response's isSuccess()
        // value, boxed to Boolean.
        return httpPost(DELETE_PATH, params).isSuccess();
    }

    /**
     * 更新培训班
     *
     * @param id               培训班id
     * @param name             名称
     * @param type             类型
     * @param price            价格
     * @param trainingTime     培训时长
     * @param studentsPerCar   学员数量
     * @param pickUpType       接送标识
     * @param chargeMode       计费方式
     * @param description      描述
     */
    public void updateCourse(long id, String name, String type, int price, int trainingTime,
                             int studentsPerCar, int pickUpType, int chargeMode, String description)
            throws InternalException, ApiException, HttpException {
        // id goes first, followed by the same eight fields in the same order as createCourse.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("id", String.valueOf(id)));
        params.add(new NameValuePair("name", name));
        params.add(new NameValuePair("type", type));
        params.add(new NameValuePair("price", String.valueOf(price)));
        params.add(new NameValuePair("trainingTime", String.valueOf(trainingTime)));
        params.add(new NameValuePair("studentsPerCar", String.valueOf(studentsPerCar)));
        params.add(new NameValuePair("pickUpType", String.valueOf(pickUpType)));
        params.add(new NameValuePair("chargeMode", String.valueOf(chargeMode)));
        params.add(new NameValuePair("description", description));
        // As in createCourse, the response is discarded and only thrown exceptions tell the caller
        // anything.
        httpPost(UPDATE_BY_USER_PATH, params);
    }

    /**
     * 培训时长
     */
    public List<TrainingTimeModel> getTrainingTimes() throws InternalException, ApiException, HttpException {
        ApiResponse response = httpGet(TRAINING_TIME_PATH);
        // Parsed from the data array the same way list() does, but into TrainingTimeModel.
        return response.getDataArray(TrainingTimeModel.class);
    }

    /**
     * 获取培训班详情
     *
     * @param id 培训班id
     * @return 培训班
     */
    public CourseModel getCourse(long id) throws InternalException, ApiException, HttpException {
        // The id is concatenated into the query, so 42 gives view.htm?id=42.
        String url = VIEW_PATH + "?id=" + id;
        return httpGetData(url, CourseModel.class);
    }
}
