/*
 * Wraps the course HTTP endpoints: list, view, create, update and delete of courses, plus lookup
 * lists for car types, course classes, training times and labels. A jiaxiaoMode flag, read from
 * MarsUserManager when the object is built, switches list, view, save and delete between two path
 * families. In that mode, create and update share one save path. Write calls build ordered
 * name/value pairs, post them, and then read success differently depending on the mode.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.course;

import cn.callalin.android.core.utils.Logger;

import util.NameValuePair;

import android.support.annotation.Nullable;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.microschool.coach.classtype.ReduceCourseModel;
import cn.callalin.android.mars.coach.business.microschool.coach.http.data.CourseLabelsData;
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.TrainingTimeModel;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.common.dialog.singlechoice.SingleChoiceModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.util.ArrayList;
import java.util.List;

public class CourseApi extends MarsBaseApi {
    public static final String USER_COURSE_LIST_PATH = "/api/open/v3/admin/course/list-by-user.htm";
    public static final String JIAXIAO_COURSE_LIST_PATH = "/api/open/jiaxiao/admin/jiaxiao-course/list-by-jiaxiao.htm?limit=1000";
    public static final String JIAXIAO_COURSE_SAVE_PATH = "/api/open/jiaxiao/admin/jiaxiao-course/create-or-update.htm";
    public static final String COURSE_CREATE_PATH = "/api/open/v3/admin/course/create.htm";
    public static final String COURSE_UPDATE_PATH = "/api/open/v3/admin/course/update-by-user.htm";
    public static final String JIAXIAO_COURSE_DELETE_PATH = "/api/open/jiaxiao/admin/jiaxiao-course/delete.htm";
    public static final String COURSE_DELETE_PATH = "/api/open/v3/admin/course/delete.htm";
    public static final String JIAXIAO_COURSE_VIEW_PATH = "/api/open/jiaxiao/admin/jiaxiao-course/view.htm";
    public static final String COURSE_VIEW_PATH = "/api/open/v3/admin/course/view.htm";
    public static final String TRAINING_TIME_PATH = "/api/open/v3/admin/course/training-time.htm";
    /**
     * Read once per CourseApi instance. If the user changes after construction, this instance
     * keeps the old mode, so build a new CourseApi to pick up the change.
     */
    public boolean jiaxiaoMode = MarsUserManager.getInstance().isJiaxiaoUser();

    /**
     * 获取班型
     *
     * @return 班型列表
     */
    public ReduceCourseModel getReduceCourse() throws InternalException, ApiException, HttpException {
        // The school list path already carries limit=1000 in its constant, while the user path has
        // no query string.
        return httpGet(jiaxiaoMode ? JIAXIAO_COURSE_LIST_PATH : USER_COURSE_LIST_PATH)
                .getData(ReduceCourseModel.class);
    }

    /**
     * 获取车型
     *
     * @return 车型列表，出错时为 null
     */
    @Nullable
    public List<CarModel> getCarTypeList() {
        // Unlike the other calls, this one catches and logs every exception and returns null.
        // Callers must check for null rather than catch ApiException or HttpException.
        try {
            return httpGetDataList("/api/open/v3/admin/course/car-type-list.htm?limit=500", CarModel.class);
        } catch (Exception e) {
            Logger.error("e", e);

            return null;
        }
    }

    /**
     * 获取课程分类
     *
     * @return 课程分类列表
     */
    @Nullable
    public List<SingleChoiceModel.ItemData> getCourseClassList() throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/v3/admin/course/list-course-class.htm",
                SingleChoiceModel.ItemData.class);
    }

    /**
     * 获取 培训时长选择列表
     *
     * @return 培训时长列表
     */
    @Nullable
    public List<TrainingTimeModel> getTrainingTimeList() throws InternalException, ApiException, HttpException {
        // Reads the response as an array through getDataArray, while the other list calls use
        // httpGetDataList.
        return httpGet(TRAINING_TIME_PATH).getDataArray(TrainingTimeModel.class);
    }

    public CourseModel getCourse(long id) throws InternalException, ApiException, HttpException {
        // The id is appended as a query string. For example, id 42 in school mode requests
        // JIAXIAO_COURSE_VIEW_PATH + "?id=42".
        return httpGetData((jiaxiaoMode ? JIAXIAO_COURSE_VIEW_PATH : COURSE_VIEW_PATH) + "?id=" + id,
                CourseModel.class);
    }

    /**
     * 添加课程
     *
     * @param type            班型
     * @param courseClass     课程分类
     * @param remark          备注
     * @param price           价格
     * @param trainingTime    培训时长
     * @param studentsPerCar  车辆学员数
     * @param pickUpType      接送规则
     * @param chargeMode      收费方式
     * @param examEndTime     大于 0 时才提交
     * @param description     描述
     * @param forTheCrowds    适合人群
     * @param makeAppointment 是否预约
     * @param specialService  其他服务
     * @param carType         车型
     * @return 表示是否设置成功
     */
    public boolean createCourse(String type, int courseClass, String remark,
                                int price, int trainingTime, int studentsPerCar, int pickUpType,
                                int chargeMode, int examEndTime, String description, int forTheCrowds,
                                int makeAppointment, int specialService, int carType)
            throws InternalException, ApiException, HttpException {
        List<NameValuePair> valuePairs = new ArrayList<>();
        // The String parameters type, remark and description are added as given. Every int
        // parameter goes through String.valueOf.
        valuePairs.add(new NameValuePair("type", type));
        valuePairs.add(new NameValuePair("courseClass", String.valueOf(courseClass)));
        valuePairs.add(new NameValuePair("remark", remark));
        valuePairs.add(new NameValuePair("price", String.valueOf(price)));
        valuePairs.add(new NameValuePair("trainingTime", String.valueOf(trainingTime)));
        valuePairs.add(new NameValuePair("studentsPerCar", String.valueOf(studentsPerCar)));
        valuePairs.add(new NameValuePair("pickUpType", String.valueOf(pickUpType)));
        valuePairs.add(new NameValuePair("chargeMode", String.valueOf(chargeMode)));
        // examEndTime is left out entirely when it is 0 or negative. For example, 0 sends no
        // examEndTime pair, while 30 sends examEndTime=30.
        if (examEndTime > 0) {
            valuePairs.add(new NameValuePair("examEndTime", String.valueOf(examEndTime)));
        }
        valuePairs.add(new NameValuePair("carType", String.valueOf(carType)));
        valuePairs.add(new NameValuePair("description", description));
        valuePairs.add(new NameValuePair("forTheCrowds", String.valueOf(forTheCrowds)));
        valuePairs.add(new NameValuePair("makeAppointment", String.valueOf(makeAppointment)));
        valuePairs.add(new NameValuePair("specialService", String.valueOf(specialService)));

        // In school mode, creation goes to the shared create-or-update path. Otherwise it goes to
        // the create path.
        ApiResponse response = httpPost(jiaxiaoMode ? JIAXIAO_COURSE_SAVE_PATH : COURSE_CREATE_PATH, valuePairs);

        // 结果处理
        if (jiaxiaoMode) {
            return response != null && response.isSuccess();
        } else {
            return response != null && response.getData().getBooleanValue("success");
        }
    }

    /**
     * Posts only the id to the delete path for the current mode, and returns the response's
     * success flag.
     */
    public Boolean delete(long id) throws InternalException, ApiException, HttpException {
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("id", String.valueOf(id)));
        return httpPost(jiaxiaoMode ? JIAXIAO_COURSE_DELETE_PATH : COURSE_DELETE_PATH, valuePairs).isSuccess();
    }

    @Nullable
    public CourseLabelsData getCourseLabels() throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/v3/admin/course/list-course-labels.htm",
                CourseLabelsData.class);
    }

    /**
     * Sends the same fields as createCourse, with id first. carType is posted last here but before
     * description in createCourse, so keep the field sets matched when one method changes.
     */
    public boolean updateCourse(long id, String type, int courseClass, String remark,
                                int price, int trainingTime, int studentsPerCar, int pickUpType,
                                int chargeMode, int examEndTime, String description, int forTheCrowds,
                                int makeAppointment, int specialService, int carType) throws InternalException, ApiException, HttpException {
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("id", String.valueOf(id)));
        valuePairs.add(new NameValuePair("type", type));
        valuePairs.add(new NameValuePair("courseClass", String.valueOf(courseClass)));
        valuePairs.add(new NameValuePair("remark", remark));
        valuePairs.add(new NameValuePair("price", String.valueOf(price)));
        valuePairs.add(new NameValuePair("trainingTime", String.valueOf(trainingTime)));
        valuePairs.add(new NameValuePair("studentsPerCar", String.valueOf(studentsPerCar)));
        valuePairs.add(new NameValuePair("pickUpType", String.valueOf(pickUpType)));
        valuePairs.add(new NameValuePair("chargeMode", String.valueOf(chargeMode)));
        if (examEndTime > 0) {
            valuePairs.add(new NameValuePair("examEndTime", String.valueOf(examEndTime)));
        }
        valuePairs.add(new NameValuePair("description", description));
        valuePairs.add(new NameValuePair("forTheCrowds", String.valueOf(forTheCrowds)));
        valuePairs.add(new NameValuePair("makeAppointment", String.valueOf(makeAppointment)));
        valuePairs.add(new NameValuePair("specialService", String.valueOf(specialService)));
        valuePairs.add(new NameValuePair("carType", String.valueOf(carType)));

        // In school mode this posts to the same save path as createCourse. The only pair it sends
        // that createCourse does not is id.
        ApiResponse response = httpPost(jiaxiaoMode ? JIAXIAO_COURSE_SAVE_PATH : COURSE_UPDATE_PATH, valuePairs);

        if (jiaxiaoMode) {
            return response != null && response.isSuccess();
        } else {
            return response != null && response.getData().getBooleanValue("success");
        }
    }
}
