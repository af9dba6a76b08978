/*
 * Static entry points that pick one of the two enrollment request builders, set page and limit on
 * it and execute the built request. They return the parsed data, or null when a RequestException
 * occurs. The caller's enrollmentType alone decides which builder, and therefore which endpoint,
 * is used.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.http;

import cn.callalin.android.mars.coach.business.tools.microschool.mvp.model.EnrollmentTemplateData;
import cn.callalin.android.ui.framework.http.exception.RequestException;

/**
 * @description: 招生模板接口访问帮助类
 */

public class TemplateHttpHelper {

    /**
     * 获取招生模板数据
     *
     * @param enrollmentType 招生模板类型，0为招生模板，其他为营销平台活动
     * @return 招生模板
     */
    public static EnrollmentTemplateData fetchEnrollmentData(int enrollmentType, int page, int limit) {
        // Only 0 selects the template builder, and any other value, including negatives, selects
        // the marketing activity builder; for example, 0 goes to templates while 1 or -1 goes to
        // activities.
        return enrollmentType == 0 ? fetchTemplateEnrollment(page, limit) : fetchActivityEnrollment(page, limit);
    }

    /**
     * 获取招生活动列表
     */
    public static EnrollmentTemplateData fetchTemplateEnrollment(int page, int limit) {
        GetEnrollmentTemplateRequestBuilder builder = new GetEnrollmentTemplateRequestBuilder();
        builder.setLimit(limit);
        builder.setPage(page);
        EnrollmentTemplateData profileData = null;
        try {
            // A RequestException is printed and leaves profileData null, so the caller receives
            // null instead of an exception.
            profileData = (EnrollmentTemplateData) builder.build().execute();
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return profileData;
    }

    /**
     * 获取营销平台活动列表
     */
    public static EnrollmentTemplateData fetchActivityEnrollment(int page, int limit) {
        GetEnrollmentActivityRequestBuilder builder = new GetEnrollmentActivityRequestBuilder();
        builder.setLimit(limit);
        builder.setPage(page);

        EnrollmentTemplateData activityData = null;
        try {
            // The error handling matches the template fetch: a RequestException is printed and the
            // method returns null.
            activityData = (EnrollmentTemplateData) builder.build().execute();
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return activityData;
    }
}
