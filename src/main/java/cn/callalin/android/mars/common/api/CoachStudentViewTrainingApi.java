/*
 * Loads one student's training view for one item and maps the response to StudentTrainingView. The
 * constructor fixes the student id and item code. getStudentTraining() appends them as query
 * parameters to a relative path and passes the result to httpGetData, and request() simply
 * delegates to it.
 */
package cn.callalin.android.mars.common.api;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.common.api.pojo.StudentTrainingView;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;

public class CoachStudentViewTrainingApi extends MarsBaseRequestApi {

    private long studentId;
    private int itemCode;

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return getStudentTraining();
    }

    public CoachStudentViewTrainingApi(long studentId, int itemCode){
        this.studentId = studentId;
        this.itemCode = itemCode;
    }

    public StudentTrainingView getStudentTraining() throws InternalException, ApiException, HttpException{

        String api = "/api/open/v3/admin/coach-student/view-training.htm";
        // The student id is sent under the name "id". For example, studentId 8 and itemCode 2 give
        // "/api/open/v3/admin/coach-student/view-training.htm?id=8&itemCode=2".
        Uri.Builder builder = Uri.parse(api).buildUpon();
        builder.appendQueryParameter("id", ""+this.studentId);
        builder.appendQueryParameter("itemCode", ""+this.itemCode);

        return httpGetData(builder.toString(), StudentTrainingView.class);

    }

}
