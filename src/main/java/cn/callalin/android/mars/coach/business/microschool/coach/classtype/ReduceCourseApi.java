/*
 * Sends requests to create or update a course activity, and returns the boolean that the
 * response's getData(false) gives. Each method builds an ordered list of name/value pairs and
 * posts it with the inherited httpPost. Both methods send the same five fields. The update method
 * adds the activity id as the first pair.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.classtype;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.util.ArrayList;
import java.util.List;

public class ReduceCourseApi extends MarsBaseApi {
    public boolean createCourseActivity(long courseId, int price, long startTime, long endTime, boolean autoRenew) throws InternalException, ApiException,
            HttpException {
        // Every value goes in as its String.valueOf text. For example, autoRenew true is sent as
        // "true" and a price of 1500 is sent as "1500".
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("courseId", String.valueOf(courseId)));
        valuePairs.add(new NameValuePair("price", String.valueOf(price)));
        valuePairs.add(new NameValuePair("startTime", String.valueOf(startTime)));
        valuePairs.add(new NameValuePair("endTime", String.valueOf(endTime)));
        valuePairs.add(new NameValuePair("autoRenew", String.valueOf(autoRenew)));
        return httpPost("/api/open/v3/admin/course-activity/create.htm", valuePairs).getData(false);
    }

    /**
     * Sends the same fields in the same order as createCourseActivity, with id added in front. If
     * a field is added to one method, add it to the other as well.
     */
    public boolean updateCourseActivity(long id, long courseId, int price, long startTime, long endTime, boolean autoRenew) throws InternalException, ApiException,
            HttpException {
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("id", String.valueOf(id)));
        valuePairs.add(new NameValuePair("courseId", String.valueOf(courseId)));
        valuePairs.add(new NameValuePair("price", String.valueOf(price)));
        valuePairs.add(new NameValuePair("startTime", String.valueOf(startTime)));
        valuePairs.add(new NameValuePair("endTime", String.valueOf(endTime)));
        valuePairs.add(new NameValuePair("autoRenew", String.valueOf(autoRenew)));
        return httpPost("/api/open/v3/admin/course-activity/update.htm", valuePairs).getData(false);
    }
}
