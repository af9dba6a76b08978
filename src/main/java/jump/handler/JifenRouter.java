/*
 * Keeps the mall type stored for money malls and registers the jifen URL routes with UrlRouter.
 * Registration happens once per process and maps the task, mall, h5, sign-in, widget and
 * task-center links to their handlers.
 */
package jump.handler;

import cn.callalin.android.jifen.lib.JifenManager;

import android.text.TextUtils;

import cn.callalin.android.jifen.lib.Mall;

import cn.callalin.android.core.activity.UrlRouter;

public class JifenRouter {
    public static final String TASK_URL = "http://jifen.nav.callalin.cn/task";
    public static final String MALL_URL = "http://jifen.nav.callalin.cn/mall";
    public static final String H5_URL = "http://jifen.nav.callalin.cn/h5";
    public static final String SIGN_IN_URL = "http://jifen.nav.callalin.cn/sign_in";
    public static final String WIDGET_URL = "http://jifen.nav.callalin.cn/widget";
    public static final String TASK_CENTER_URL = "http://jifen.nav.callalin.cn/taskcenter";

    /**
     * Set before the registrations run, so a second call returns at once even while the first is
     * still registering.
     */
    public static volatile boolean registered;
    /**
     * RedirectMallHandler reads this as the fallback when a mall link has no mallType parameter.
     */
    public static String mallType;

    public static void updateMallType(Mall mall) {
        String maybeMallType = mall.getMallType();
        // Only the money mall's type is stored; any other type leaves the previous value in place,
        // and registration runs either way.
        if (!TextUtils.isEmpty(maybeMallType) && Mall.MONEY.getMallType().equals(maybeMallType)) {
            mallType = maybeMallType;
        }
        registerHandlers();
    }

    public static void registerHandlers() {
        if (registered) {
            // 重复注册
            return;
        }
        registered = true;
        JifenManager.getInstance().register();
        UrlRouter.register(TASK_URL, new OpenPageHandler());
        UrlRouter.register(MALL_URL, new RedirectMallHandler());
        UrlRouter.register(H5_URL, new H5PageHandler());
        UrlRouter.register(SIGN_IN_URL, new SignInHandler());
        UrlRouter.register(WIDGET_URL, new UserCenterHandler());
        UrlRouter.register(TASK_CENTER_URL, new TaskCenterHandler());
    }

}
