/*
 * Wraps one GET endpoint whose data is read into an ExamClassroomStateModel. The result may be
 * null, and InternalException, ApiException and HttpException pass to the caller rather than being
 * handled here.
 */
package cn.callalin.android.mars.coach.business.home.http;

import android.support.annotation.Nullable;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.home.mvp.model.ExamClassroomStateModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

public class ExamClassroomApi extends MarsBaseApi {

    public final static String URL = "/api/open/v3/admin/zhaosheng-skill/jiakao-video-red-point.htm";

    @Nullable
    public ExamClassroomStateModel getExamClassroomState() throws InternalException, ApiException, HttpException {
        return httpGetData(URL, ExamClassroomStateModel.class);
    }
}
