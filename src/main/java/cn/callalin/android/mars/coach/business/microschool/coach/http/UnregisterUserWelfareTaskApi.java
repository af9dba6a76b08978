/*
 * Reads the welfare frame content for the unregister-user welfare flow and asks the server whether
 * the current coach is flagged for cheating. Both calls are GETs through the parent's helpers and
 * let its exceptions propagate; checkCheat declares plain Exception.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.http;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.CheckCheatModel;
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.UnregisterUserWelfareModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

public class UnregisterUserWelfareTaskApi extends MarsBaseApi {

    public static final String welfareFrameContentUrl = "/api/open/v3/coach/new-user-welfare-frame-content.htm";
    public static final String checkCheatUrl = "/api/open/v3/admin/coach/check-cheat.htm";

    // 获取未入驻用户福利相关内容
    public UnregisterUserWelfareModel getWelfareFrameContent() throws InternalException, ApiException, HttpException {
        return httpGet(welfareFrameContentUrl).getData(UnregisterUserWelfareModel.class);
    }

    // 作弊检查
    public boolean checkCheat() throws Exception {
        // Uri.Builder appends the query parameter, giving check-cheat.htm?type=1.
        String url = Uri.parse(checkCheatUrl).buildUpon().appendQueryParameter("type", "1").toString();
        CheckCheatModel result = httpGet(url).getData(CheckCheatModel.class);
        // The result is the model's cheat flag, not the response's success state.
        return result.isCheat();

    }
}
