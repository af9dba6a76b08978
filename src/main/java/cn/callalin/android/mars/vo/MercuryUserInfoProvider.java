/*
 * Adapts ImUserInfoProvider.findUserInfo to the Mercury provider interface by copying id, name,
 * portrait Uri and user page Uri into a new MercuryUserInfo.
 */
package cn.callalin.android.mars.vo;

import cn.callalin.android.im.model.UserInfo;

import mercury.MercuryUserInfo;

public class MercuryUserInfoProvider implements MercuryUserInfo.Provider {
    @Override
    public MercuryUserInfo getUserInfo(String s) {
        return toMercuryUser(ImUserInfoProvider.findUserInfo(s));
    }

    private static MercuryUserInfo toMercuryUser(UserInfo userInfo) {
        // A failed lookup stays null rather than producing an empty MercuryUserInfo.
        if (userInfo == null) {
            return null;
        } else {
            MercuryUserInfo mercuryUserInfo = new MercuryUserInfo();
            mercuryUserInfo.setId(userInfo.getUserId());
            mercuryUserInfo.setName(userInfo.getName());
            mercuryUserInfo.setPortraitUri(userInfo.getPortraitUri());
            mercuryUserInfo.setUserPageUri(userInfo.getUserPageUri());
            return mercuryUserInfo;
        }
    }
}
