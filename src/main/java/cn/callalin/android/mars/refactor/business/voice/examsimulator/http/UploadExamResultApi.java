/*
 * Posts one student's exam score to the server as five form parameters and returns whether the
 * response reports success; InternalException, ApiException and HttpException from the HTTP layer
 * pass straight up to the caller.
 */
package cn.callalin.android.mars.refactor.business.voice.examsimulator.http;

import param.ApiParam;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.api.pojo.StudentItem;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试结果上传接口
 */
public class  UploadExamResultApi extends MarsBaseApi{
    private static final String URL = "/api/open/v3/admin/student-score/create-student-score.htm";

    public boolean uploadScore(StudentItem studentItem, int subject, int score, long duration, long startTime)
            throws InternalException, ApiException, HttpException {
        boolean success = false;
        // A null student returns false before any parameter list or request is built.
        if (studentItem == null) {
            return false;
        }
        List<ApiParam> paramList = new ArrayList<>();
        paramList.add(new ApiParam("id", String.valueOf(studentItem.getId())));
        paramList.add(new ApiParam("subject", String.valueOf(subject)));
        paramList.add(new ApiParam("score", String.valueOf(score)));
        // duration is sent as spendTime and startTime as examTime, both unchanged in whatever
        // units the caller passes.
        paramList.add(new ApiParam("spendTime", String.valueOf(duration)));
        paramList.add(new ApiParam("examTime", String.valueOf(startTime)));
        success = httpPost(URL, paramList).isSuccess();
        return success;
    }
}
