package cn.callalin.android.mars.manager;

import cn.callalin.android.mars.api.vo.CoachPost;

/**
 * Saves the signed-in coach's information and introduction, then refreshes the user.
 */
public interface MarsUserInfoManager {
    void updateCoachInfo(CoachPost coachPost);

    void updateIntroduction(String introduction);
}
