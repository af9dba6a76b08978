package cn.callalin.android.framework.video.lib.common;

import cn.callalin.android.framework.video.lib.api.VideoListRepository;
import cn.callalin.android.framework.video.lib.common.model.entity.ThirdPartyAdvertInfo;
import video.ThirdPartyAdvertCallback;
import video.ThirdPartyAdvertRequest;

/** A video list whose reward videos come from an outside ad network, named by the server. */
public abstract class BaseRewardVideoRepository extends VideoListRepository {
    public ThirdPartyAdvertInfo thirdPartyAdvertInfo;

    public void loadThirdPartyAdvertInfo() {
        new ThirdPartyAdvertRequest().deliverTo(new ThirdPartyAdvertCallback(this));
    }
}
