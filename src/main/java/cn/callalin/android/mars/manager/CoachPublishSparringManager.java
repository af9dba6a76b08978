package cn.callalin.android.mars.manager;

import cn.callalin.android.mars.common.api.pojo.CoachSparring;

/**
 * Loads the coach's sparring (陪练) offer and publishes an edited one.
 */
public interface CoachPublishSparringManager {
    void loadSparring();

    void publishSparring(CoachSparring coachSparring);
}
