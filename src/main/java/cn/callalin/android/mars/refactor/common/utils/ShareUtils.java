/*
 * Fills a new ShareExtraParams with the current user's school name and name, reading
 * MarsUserManager's user on every call.
 */
package cn.callalin.android.mars.refactor.common.utils;

import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.ShareExtraParams;

public class ShareUtils {
    public static ShareExtraParams buildShareParams() {
        ShareExtraParams shareExtraParams = new ShareExtraParams();
        shareExtraParams.setSchoolName(MarsUserManager.getInstance().getUser().getJiaxiaoName());
        shareExtraParams.setCoachName(MarsUserManager.getInstance().getUser().getName());
        return shareExtraParams;
    }
}
