/*
 * Fetches the list of TakeLicenseResultItemModel entries from the take-certificate endpoint in a
 * single call with no parameters. It returns null if the request throws.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.http;

import android.util.Log;

import cn.callalin.android.mars.coach.business.tools.student.mvp.model.TakeLicenseResultItemModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class TakeLicenseSubjectApi extends MarsBaseApi {
    private static final String URL = "/api/open/v3/admin/student-real-exam-score/list-take-certificate.htm";

    @Nullable
    public List<TakeLicenseResultItemModel> listTakeLicenseSubjects() {
        // This stays null when httpGetDataList throws, which is why the method is marked
        // @Nullable.
        List<TakeLicenseResultItemModel> result = null;
        try {
            result = httpGetDataList(URL, TakeLicenseResultItemModel.class);
        } catch (Exception e) {
            Log.e("e", String.valueOf(e.getMessage()));
        }
        return result;
    }
}
