package cn.callalin.android.mars.manager;

import cn.callalin.android.mars.api.vo.CoachPost;
import cn.callalin.android.mars.api.vo.SchoolPost;
import cn.callalin.android.mars.common.manager.vo.UserRole;

/**
 * Sends the settle-in form of a coach or a training field, and checks whether the user has
 * settled once the publish page is done.
 */
public interface SettledPresenter {
    void submit(UserRole role, CoachPost coachPost, SchoolPost schoolPost);

    void reload();

    void checkSettled();
}
