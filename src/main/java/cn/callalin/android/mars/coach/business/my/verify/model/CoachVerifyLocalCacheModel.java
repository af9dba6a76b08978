package cn.callalin.android.mars.coach.business.my.verify.model;

import cn.callalin.android.core.utils.StringUtils;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 本地缓存的认证信息
 */
public class CoachVerifyLocalCacheModel implements BaseModel {
    public String callalinId;
    public String driveLicence;
    public String identityCard;
    public String coachPhoto;
    public String certificateImg;

    /**
     * Valid only with a non-empty callalinId and at least one non-empty image field. For example,
     * callalinId plus only coachPhoto gives true, while callalinId alone gives false.
     */
    public boolean isValid() {
        if (StringUtils.isEmpty(callalinId)) {
            return false;
        }
        return !StringUtils.isEmpty(driveLicence)
                || !StringUtils.isEmpty(identityCard)
                || !StringUtils.isEmpty(coachPhoto)
                || !StringUtils.isEmpty(certificateImg);
    }
}
