package cn.callalin.android.mars.coach.business.tools.exam.http.request;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ExamRoomAddressModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.util.List;

public class ExamFieldApi extends MarsBaseApi {
    public final static String examFieldsPath = "/api/open/v3/admin/coach-exam-plan/list-exam-fields.htm";
    /**
     * 获取指定科目的考场列表
     * @param subject
     */
    public List<ExamRoomAddressModel> listExamFields(int subject) throws InternalException, ApiException, HttpException {
        final Uri.Builder uriBuilder = Uri.parse(examFieldsPath).buildUpon();
        if (subject > 0) {
            uriBuilder.appendQueryParameter("subject", String.valueOf(subject));
        }
        return httpGetDataList(uriBuilder.toString(), ExamRoomAddressModel.class);
    }
}
