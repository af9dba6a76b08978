/*
 * Entry point for the current Mars user. It resolves the user and role through MarsUserManager,
 * and on init it posts welfare task keys to EventBus. The Action constants are action strings for
 * student deletion and update.
 */
package cn.callalin.android.mars.common.manager;

import jifen.EventBus;

import cn.callalin.android.mars.coach.business.welfare.WelfareTaskManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.common.manager.vo.UserRole;

public class MarsManager {

    public static final class Action {
        public static final String DELETE_STUDENT_ACTION = "cn.callalin.android.mars.ACTION_DELETE_STUDENT_SUCCESS";
        public static final String UPDATE_STUDENT_ACTION = "cn.callalin.android.mars.ACTION_UPDATE_STUDENT_SUCCESS";
        public static final String UPDATE_GROUP_STUDENT_ACTION = "cn.callalin.android.mars.ACTION_UPDATE_GROUP_STUDENT_SUCCESS";
    }

    /**
     * Created lazily on the first getInstance call; the field is public, so it can also be
     * replaced directly.
     */
    public static MarsManager instance;

    public static MarsManager getInstance() {
        if (instance == null) {
            instance = new MarsManager();
        }
        return instance;
    }

    /**
     * Falls back to COACH both when getMarsUser returns null and when the user's role is null, so
     * this never returns null.
     */
    public UserRole getUserRole() {
        UserRole userRole = UserRole.COACH;
        if (getMarsUser() == null) {
            return userRole;
        }
        userRole = getMarsUser().getRole();
        if (userRole == null) {
            userRole = UserRole.COACH;
        }
        return userRole;
    }


    /**
     *  注册福利任务
     */
    public void registerWelfareTasks() {
        // Active task keys are posted before link task keys, each list in its own call.
        EventBus.getInstance().postKeys(WelfareTaskManager.getInstance().getActiveTaskKeys());
        EventBus.getInstance().postKeys(WelfareTaskManager.getInstance().getLinkTaskKeys());
    }

    public MarsUser getMarsUser() {
        return MarsUserManager.getInstance().getMarsUser();
    }

    public void init() {
        registerWelfareTasks();
    }

}
