/*
 * Fetches class-hour counts for a count type and date through a GET query and maps the reply to
 * LessonsModel, never throwing to its caller.
 */
package cn.callalin.android.mars.coach.business.main.lessons.http;

import cn.callalin.android.core.utils.Logger;

import android.net.Uri;
import android.support.annotation.Nullable;

import cn.callalin.android.mars.coach.business.main.lessons.mvp.LessonsModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

public class LessonsInfoApi extends MarsBaseApi {


    @Nullable
    public LessonsModel getClassHourCount(int countType, String countDate) {
        Uri.Builder builder = Uri.parse("/api/open/v3/admin/coach-booking-course/class-hour-count.htm").buildUpon();
        builder.appendQueryParameter("countType", String.valueOf(countType));
        builder.appendQueryParameter("countDate", countDate);
        // Every exception is logged and swallowed, so the method returns null on failure and
        // callers cannot tell an error from an empty result without a null check.
        try {
            return httpGetData(builder.toString(), LessonsModel.class);
        } catch (Exception e) {
            Logger.error("e", e);
        }
        return null;
    }
}
