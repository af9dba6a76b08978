/*
 * Sends course list, view, create, update and delete requests. Each call picks one of two endpoint
 * families from a flag read once at construction: the jiaxiao admin paths when the current user is
 * a jiaxiao account, and the v3 coach paths otherwise. Create and update build the same form
 * parameters but judge success differently per family. The training-time and course-class option
 * lookups use v3 paths for both account types.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.http;

import util.NameValuePair;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.tools.microschool.mvp.model.CourseModel;
import cn.callalin.android.mars.coach.business.tools.microschool.mvp.model.TrainingTimeModel;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.common.dialog.singlechoice.SingleChoiceModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class CourseApi extends MarsBaseApi {

    /**
     * Paths come in pairs by family. jiaxiaoCourseSavePath serves both create and update, while
     * the v3 family has separate create and update paths.
     */
    private static final String courseDeletePath = "/api/open/v3/admin/course/delete.htm";
    private static final String jiaxiaoCourseViewPath = "/api/open/jiaxiao/admin/jiaxiao-course/view.htm";
    private static final String courseViewPath = "/api/open/v3/admin/course/view.htm";
    private static final String courseTrainingTimePath = "/api/open/v3/admin/course/training-time.htm";
    private static final String courseListByUserPath = "/api/open/v3/admin/course/list-by-user.htm";
    /**
     * Only the jiaxiao list path carries a fixed limit=1000 query; the v3 list path sends no
     * limit.
     */
    private static final String jiaxiaoCourseListPath = "/api/open/jiaxiao/admin/jiaxiao-course/list-by-jiaxiao.htm?limit=1000";
    private static final String jiaxiaoCourseSavePath = "/api/open/jiaxiao/admin/jiaxiao-course/create-or-update.htm";
    private static final String courseCreatePath = "/api/open/v3/admin/course/create.htm";
    private static final String courseUpdateByUserPath = "/api/open/v3/admin/course/update-by-user.htm";
    private static final String jiaxiaoCourseDeletePath = "/api/open/jiaxiao/admin/jiaxiao-course/delete.htm";

    /**
     * Captured once in the constructor, so an instance created before the user's account type
     * changes keeps using the old endpoint family; create a new CourseApi after such a change.
     */
    private boolean isJiaxiaoOfficial;

    public CourseApi() {
        isJiaxiaoOfficial = MarsUserManager.getInstance().isJiaxiao();
    }


    /**
     * 获取课程列表
     *
     * @return 课程列表
     */
    public List<CourseModel> list() throws InternalException, ApiException, HttpException {
        String url = isJiaxiaoOfficial ? jiaxiaoCourseListPath : courseListByUserPath;
        // Exceptions from the GET propagate; the result is the response data parsed as an array of
        // CourseModel.
        return httpGet(url).getDataArray(CourseModel.class);
    }


    /**
     * 创建课程
     *
     * @param sportName       运动的项目
     * @param classType       课程班型
     * @param classTypeRemark 课程名称
     * @param classFee        课程费用
     * @param trainingTime    培训期限
     * @param trainingLimit   每车学员人数
     * @param trainingAddress 接送方式
     * @param feeType         收费方式
     * @param courseTime      考试截止时间，大于0时才提交
     * @param syllabus        单个课程大纲
     * @return 是否创建成功
     */
    public boolean createCourse(String sportName,
                                int classType,
                                String classTypeRemark,
                                int classFee,
                                int trainingTime,
                                int trainingLimit,
                                int trainingAddress,
                                int feeType,
                                int courseTime,
                                String syllabus) throws InternalException, ApiException, HttpException {
        // The keys sent differ from the Java names: sportName goes as type, classType as
        // courseClass, classTypeRemark as remark, classFee as price, trainingLimit as
        // studentsPerCar, trainingAddress as pickUpType, feeType as chargeMode and syllabus as
        // description. All numbers are sent as decimal strings.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("type", sportName));
        params.add(new NameValuePair("courseClass", String.valueOf(classType)));
        params.add(new NameValuePair("remark", classTypeRemark));
        params.add(new NameValuePair("price", String.valueOf(classFee)));
        params.add(new NameValuePair("trainingTime", String.valueOf(trainingTime)));
        params.add(new NameValuePair("studentsPerCar", String.valueOf(trainingLimit)));
        params.add(new NameValuePair("pickUpType", String.valueOf(trainingAddress)));
        params.add(new NameValuePair("chargeMode", String.valueOf(feeType)));
        // examEndTime is left out entirely when courseTime is 0 or negative; for example,
        // courseTime 0 sends no examEndTime key and courseTime 30 sends examEndTime=30.
        if (courseTime > 0) {
            params.add(new NameValuePair("examEndTime", String.valueOf(courseTime)));
        }
        params.add(new NameValuePair("description", syllabus));

        String url = isJiaxiaoOfficial ? jiaxiaoCourseSavePath : courseCreatePath;
        ApiResponse response = httpPost(url, params);
        // For the jiaxiao family, success is the response's own success flag; for the v3 family,
        // it is a boolean "success" field inside the response data. A null response yields false
        // for both families.
        return isJiaxiaoOfficial ? (response != null && response.isSuccess())
                : (response != null && response.getData().getBooleanValue("success"));
    }

    /**
     * 编辑课程
     *
     * @param courseId        课程id
     * @param sportName       运动的项目
     * @param classType       课程班型
     * @param classTypeRemark 课程名称
     * @param classFee        课程费用
     * @param trainingTime    培训期限
     * @param trainingLimit   每车学员人数
     * @param trainingAddress 接送方式
     * @param feeType         收费方式
     * @param courseTime      考试截止时间，大于0时才提交
     * @param syllabus        单个课程大纲
     * @return 是否更新成功
     */
    public boolean updateCourse(long courseId,
                                String sportName,
                                int classType,
                                String classTypeRemark,
                                int classFee,
                                int trainingTime,
                                int trainingLimit,
                                int trainingAddress,
                                int feeType,
                                int courseTime,
                                String syllabus) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        // Apart from this leading id, the parameters match createCourse exactly; keep the two
        // lists in step when adding or renaming a field.
        params.add(new NameValuePair("id", String.valueOf(courseId)));
        params.add(new NameValuePair("type", sportName));
        params.add(new NameValuePair("courseClass", String.valueOf(classType)));
        params.add(new NameValuePair("remark", classTypeRemark));
        params.add(new NameValuePair("price", String.valueOf(classFee)));
        params.add(new NameValuePair("trainingTime", String.valueOf(trainingTime)));
        params.add(new NameValuePair("studentsPerCar", String.valueOf(trainingLimit)));
        params.add(new NameValuePair("pickUpType", String.valueOf(trainingAddress)));
        params.add(new NameValuePair("chargeMode", String.valueOf(feeType)));
        if (courseTime > 0) {
            params.add(new NameValuePair("examEndTime", String.valueOf(courseTime)));
        }
        params.add(new NameValuePair("description", syllabus));


        // Jiaxiao accounts post updates to the same save path used for creation, while v3 accounts
        // use a separate update-by-user path.
        String url = isJiaxiaoOfficial ? jiaxiaoCourseSavePath : courseUpdateByUserPath;
        ApiResponse response = httpPost(url, params);
        return isJiaxiaoOfficial ? (response != null && response.isSuccess())
                : (response != null && response.getData().getBooleanValue("success"));
    }

    /**
     * 删除课程
     *
     * @param courseId 课程id
     */
    public Boolean deleteCourse(long courseId) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("id", String.valueOf(courseId)));
        String url = isJiaxiaoOfficial ? jiaxiaoCourseDeletePath : courseDeletePath;
        ApiResponse response = httpPost(url, params);
        // Both families judge deletion by response.isSuccess() alone, unlike create and update,
        // which read the data field for the v3 family. The result is boxed as a Boolean.
        return response.isSuccess();
    }

    /**
     * 获取课程可选的培训期限
     *
     * @return 培训期限
     */
    public @Nullable
    List<TrainingTimeModel> getTrainingTimes() throws InternalException, ApiException, HttpException {
        // This path is the same for both account types, and it ignores isJiaxiaoOfficial.
        return httpGet(courseTrainingTimePath).getDataArray(TrainingTimeModel.class);
    }

    /**
     * 获取课程可选的班型
     *
     * @return 课程班型
     */
    public @Nullable
    List<SingleChoiceModel.ItemData> getCourseClasses() throws InternalException, ApiException, HttpException {
        // Also independent of account type; the parsed items are in the shape the single-choice
        // dialog model uses.
        return httpGetDataList("/api/open/v3/admin/course/list-course-class.htm", SingleChoiceModel.ItemData.class);
    }

    public CourseModel getCourse(long id) throws InternalException, ApiException, HttpException {
        // The id goes on as a query parameter of the current family's view path; for example, id
        // 42 for a v3 account gives /api/open/v3/admin/course/view.htm?id=42.
        String url = (isJiaxiaoOfficial ? jiaxiaoCourseViewPath : courseViewPath) + "?id=" + id;
        return httpGetData(url, CourseModel.class);
    }
}
