/*
 * Stores third-party advert info from the reply into the reward-video repository and logs it as
 * JSON in debug builds. The failure and error callbacks do nothing, so the repository keeps
 * whatever value it held before.
 */
package video;

import android.util.Log;

import request.ApiCallback;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.framework.video.lib.common.BaseRewardVideoRepository;
import cn.callalin.android.framework.video.lib.common.model.entity.ThirdPartyAdvertInfo;

import com.alibaba.fastjson.JSON;

public class ThirdPartyAdvertCallback extends ApiCallback<ThirdPartyAdvertInfo> {
    public final BaseRewardVideoRepository repository;

    public ThirdPartyAdvertCallback(BaseRewardVideoRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onApiSuccess(ThirdPartyAdvertInfo data) {
        if (CallalinConfig.isDebug() && data != null) {
            Log.d("RewardVideo", "getThirdPartyAdvertInfo: " + JSON.toJSONString(data));
        }
        // A null reply is assigned as well; only the debug log checks for null.
        this.repository.thirdPartyAdvertInfo = data;
    }

    @Override
    public void onFailureMessage(String msg) {

    }

    @Override
    public void onErrorCode(int errorCode, String message) {

    }
}
