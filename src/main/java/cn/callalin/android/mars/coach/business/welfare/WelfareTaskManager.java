/*
 * Keeps one process-wide registry of welfare task keys split into three sets, fixed, active and
 * link, plus maps from view keys to registered presenters and views. getInstance creates the
 * single instance on first use and fills the sets through init. getView and getPresenter find only
 * what registerPresenterAndView stored under the same view key. The sets and maps are public and
 * the getters return them directly, so callers share and can change the same state.
 */
package cn.callalin.android.mars.coach.business.welfare;

import cn.callalin.android.mars.coach.business.welfare.mvp.presenter.JifenTaskContainerItemPresenter;
import cn.callalin.android.mars.coach.business.welfare.mvp.view.JifenTaskItemView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * 用于管理福利任务的keyList
 */
public class WelfareTaskManager {

    public static final String PRESENTER_SUFFIX = "presenter";
    public static final String VIEW_SUFFIX = "view";

    /**
     * After init this set holds its own keys plus every fixed key, so isActiveTaskKey is also true
     * for each fixed key.
     */
    public HashSet<String> activeTaskKeys = new HashSet<>();
    public HashSet<String> linkTaskKeys = new HashSet<>();
    public HashSet<String> fixedTaskKeys = new HashSet<>();

    /**
     * Keys are the view key plus a suffix: view key "abc" is stored as "abcpresenter" here and
     * "abcview" in views.
     */
    public Map<String, JifenTaskContainerItemPresenter> presenters = new HashMap<>();
    public Map<String, JifenTaskItemView> views = new HashMap<>();

    // 单例
    public static WelfareTaskManager instance;

    /**
     * The first call builds the instance and fills its sets; every later call returns that same
     * object.
     */
    public static WelfareTaskManager getInstance() {
        if (instance == null) {
            instance = new WelfareTaskManager();
            instance.init();
        }
        return instance;
    }

    // 初始化keyList
    private void init() {

        // fixedTaskKeys
        addFixedTaskKey(WelfareTask.QUESTIONNAIRE);
        addFixedTaskKey(WelfareTask.DAILY_EVAL);
        addFixedTaskKey(WelfareTask.SHARE_CONSULT);
        addFixedTaskKey(WelfareTask.KNOWLEDGE_QA);
        addFixedTaskKey(WelfareTask.PARTICIPATE_QUESTION);
        addFixedTaskKey(WelfareTask.SHARE_POSTER);
        addFixedTaskKey(WelfareTask.SIMULATE_PRACTICE);

        // activeTaskKeys
        addActiveTaskKey(WelfareTask.SHARE_TASK);
        addActiveTaskKey(WelfareTask.INVITE_REWARD);
        addActiveTaskKey(WelfareTask.INVITE_AGREEMENT);
        addActiveTaskKey(WelfareTask.VERIFY);
        addActiveTaskKey(WelfareTask.XY_YK_TASK);
        addActiveTaskKey(WelfareTask.FOLLOW_WX_GZH);
        addActiveTaskKey(WelfareTask.FOLLOW_NBYH_WX_GZH);
        addActiveTaskKey(WelfareTask.FOLLOW_NBYH);
        addActiveTaskKey(WelfareTask.SIGN_IN_LIMIT);
        addActiveTaskKey(WelfareTask.FOLLOW_WX_FWH);
        addActiveTaskKey(WelfareTask.MINI_PROGRAM_SIGN);
        // Must run after the fixed keys are added above, because it copies the fixed set as it is
        // now; fixed keys added later through addFixedTaskKey are not copied into the active set.
        addActiveTaskKeys(getFixedTaskKeys());

        // linkTaskKeys
        addLinkTaskKey(WelfareTask.SHARE_PRIZE);
        addLinkTaskKey(WelfareTask.WX_PUSH);
        addLinkTaskKey(WelfareTask.XY_FLUSH_PUSH);
        addLinkTaskKey(WelfareTask.ERROR_CORRECTION);
        addLinkTaskKey(WelfareTask.DAILY_REPORT);
        addLinkTaskKey(WelfareTask.LOGIN_KHD);
        addLinkTaskKey(WelfareTask.OPEN_KHD);
        // This key is a full URL rather than a short code, so membership checks on the link set
        // match that exact URL string.
        addLinkTaskKey(WelfareTask.TASK_URL);
        addLinkTaskKey(WelfareTask.SIGN_IN);
    }

    // 获取跳转链接的任务keys
    public HashSet<String> getLinkTaskKeys() {
        return linkTaskKeys;
    }

    // 获取固定计数器的任务keys
    public HashSet<String> getFixedTaskKeys() {
        return fixedTaskKeys;
    }

    // 获取全部动态计数器的任务keys
    public HashSet<String> getActiveTaskKeys() {
        return activeTaskKeys;
    }

    // 添加动态计数器参与循环请求的key
    public void addActiveTaskKeys(HashSet<String> keys) {
        // Copies the elements, so later changes to keys do not reach this set; keys already
        // present are ignored.
        activeTaskKeys.addAll(keys);
    }

    // 从集合保存的view取用view
    public JifenTaskItemView getView(String viewKey) {
        // Returns null when nothing was registered under that view key.
        return views.get(viewKey + VIEW_SUFFIX);
    }

    // 获取增分任务容器的presenter
    public JifenTaskContainerItemPresenter getPresenter(String viewKey) {
        return presenters.get(viewKey + PRESENTER_SUFFIX);
    }

    // 返回是否固定计数器类型
    public boolean isFixedTaskKey(String taskKey) {
        // Checks only the fixed set, so keys added solely as active or link give false.
        return fixedTaskKeys.contains(taskKey);
    }

    // 返回是否全量动态计数器类型
    public boolean isActiveTaskKey(String taskKey) {
        return activeTaskKeys.contains(taskKey);
    }

    // 添加跳转链接
    public void addLinkTaskKey(String taskKey) {
        linkTaskKeys.add(taskKey);
    }

    // 添加活跃计数器
    public void addActiveTaskKey(String taskKey) {
        activeTaskKeys.add(taskKey);
    }

    // 添加固定计数器
    public void addFixedTaskKey(String taskKey) {
        fixedTaskKeys.add(taskKey);
    }

    // 存储view和presenter
    public void registerPresenterAndView(String viewKey,
                                         JifenTaskContainerItemPresenter presenter,
                                         JifenTaskItemView view) {
        // The literal "presenter" equals PRESENTER_SUFFIX, so getPresenter finds this entry;
        // registering the same view key again replaces both entries.
        presenters.put(viewKey + "presenter", presenter);
        views.put(viewKey + VIEW_SUFFIX, view);
    }

    // 任务类型
    public static class WelfareTask {
        /**
         * init adds each of these constants to exactly one of the three groups, and the fixed ones
         * are then also copied into the active set.
         */
        public static final String SHARE_TASK = "jlbdfxzssc";
        public static final String INVITE_REWARD = "yqjl0";
        public static final String INVITE_AGREEMENT = "yqxy0";
        public static final String VERIFY = "rzjpjl";
        public static final String XY_YK_TASK = "jlbdxyyk";
        public static final String FOLLOW_WX_GZH = "jlbdgzwxgzh";
        public static final String FOLLOW_NBYH_WX_GZH = "jlbdgznbyhwxgzh";
        public static final String FOLLOW_NBYH = "jlbdgznbyh";
        public static final String FOLLOW_WX_FWH = "jlbdgzwxfwh";
        /**
         * SIGN_IN is added as a link key, while SIGN_IN_LIMIT is added as an active key.
         */
        public static final String SIGN_IN = "jlbdqd";
        public static final String SIGN_IN_LIMIT = "jlbdqdxz";
        public static final String MINI_PROGRAM_SIGN = "XCXQD";
        public static final String QUESTIONNAIRE = "wswjxxx";
        public static final String DAILY_EVAL = "jrhfxypj3c";

        public static final String SHARE_CONSULT = "fxzx";
        public static final String KNOWLEDGE_QA = "jlzsqft";
        public static final String PARTICIPATE_QUESTION = "jlcyhdwt";
        public static final String SHARE_POSTER = "jlbdfxhb";
        public static final String SIMULATE_PRACTICE = "jlbdxjmnxl";

        public static final String SHARE_PRIZE = "jlbdfxjpjl";
        public static final String WX_PUSH = "jlbdwxtt";
        public static final String XY_FLUSH_PUSH = "jlbdxyhflpush";
        public static final String ERROR_CORRECTION = "jxjcjkbd";
        public static final String DAILY_REPORT = "jrgybj3c";

        public static final String LOGIN_KHD = "dlkhdjlbd";
        public static final String OPEN_KHD = "dkkhdjlbd";
        public static final String TASK_URL = "http://jifen.nav.callalin.cn/task";
    }
}
