/*
 * Lazily created singleton that holds three sets of task-id strings (fixed, pending and URL tasks)
 * and two maps from a task id to the item presenter and view registered for it. getInstance builds
 * the object once and fills the sets in init. init adds the fixed ids first, then the pending ids,
 * then copies every fixed id into the pending set, so after init each fixed task is also pending.
 * The getters return the live sets, so a caller that changes a returned set changes the manager's
 * state.
 */
package cn.callalin.android.mars.refactor.business.welfare;

import cn.callalin.android.mars.refactor.business.welfare.mvp.presenter.JifenTaskContainerItemPresenter;
import cn.callalin.android.mars.refactor.business.welfare.mvp.view.JifenTaskItemView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * 福利任务管理器
 * 1. 提供当前可以做任务的id
 * 2. 提供任务对应的presenter、view
 */
public class WelfareTaskManager {
    /**
     * Suffixes appended to a task id to form map keys; each map uses its own suffix, so they only
     * namespace the keys.
     */
    private static final String PRESENTER_KEY = "presenter";
    private static final String VIEW_KEY = "view";

    /**
     * After init this also holds every fixed id, so isPendingTask is true for fixed tasks as well.
     */
    private HashSet<String> pendingTaskKeys = new HashSet<>();
    /**
     * Unlike the other sets, this one holds TASK_URL, a full URL rather than a short code.
     */
    private HashSet<String> urlTaskKeys = new HashSet<>();
    private HashSet<String> fixedTaskKeys = new HashSet<>();
    private Map<String, JifenTaskContainerItemPresenter> presenterMap = new HashMap<>();
    private Map<String, JifenTaskItemView> viewMap = new HashMap<>();

    private static WelfareTaskManager instance;

    private WelfareTaskManager() {

    }

    /**
     * Only the first call creates the object and runs init; later calls return that same object
     * without touching the sets.
     */
    public static WelfareTaskManager getInstance() {
        if (instance == null) {
            instance = new WelfareTaskManager();
            instance.init();
        }
        return instance;
    }

    private void init() {
        addFixedTask(WelfareTask.PERFECT_INFO);
        addFixedTask(WelfareTask.DAILY_SHARE_EVAL);
        addFixedTask(WelfareTask.SHARE_CENTER);
        addFixedTask(WelfareTask.REWARD_TREASURE);
        addFixedTask(WelfareTask.REWARD_ACTIVITY_QUESTION);
        addFixedTask(WelfareTask.REWARD_SHARE_RED_PACKET);
        addFixedTask(WelfareTask.REWARD_SIMULATED_TRAINING);

        addPendingTask(WelfareTask.INVITE_REWARD);
        addPendingTask(WelfareTask.INVITE_AGREEMENT);
        addPendingTask(WelfareTask.CERTIFY_REWARD);
        addPendingTask(WelfareTask.REWARD_AGREEMENT);
        addPendingTask(WelfareTask.REWARD_FOLLOW_WECHAT);
        addPendingTask(WelfareTask.REWARD_FOLLOW_INNER_WECHAT);
        addPendingTask(WelfareTask.REWARD_FOLLOW_INNER);
        addPendingTask(WelfareTask.REWARD_SIGN_IN_LIMIT);
        // Must stay after the addFixedTask calls: it copies the fixed set's contents as they are
        // at this point, so a fixed id added later through addFixedTask does not reach the pending
        // set.
        addPendingTasks(getFixedTasks());

        addUrlTask(WelfareTask.REWARD_SHARE_LOTTERY);
        addUrlTask(WelfareTask.REWARD_WECHAT_TOUTIAO);
        addUrlTask(WelfareTask.REWARD_PUSH);
        addUrlTask(WelfareTask.RANKING_REWARD);
        addUrlTask(WelfareTask.DAILY_PROMOTE);
        addUrlTask(WelfareTask.LOGIN_REWARD);
        addUrlTask(WelfareTask.DAILY_REWARD);
        addUrlTask(WelfareTask.TASK_URL);
        addUrlTask(WelfareTask.REWARD_SIGN_IN);
    }

    public void addPendingTask(String taskId) {
        pendingTaskKeys.add(taskId);
    }

    /**
     * Ids already present are ignored, since the target is a set.
     */
    public void addPendingTasks(HashSet<String> taskIds) {
        pendingTaskKeys.addAll(taskIds);
    }

    public boolean isPendingTask(String taskId) {
        return pendingTaskKeys.contains(taskId);
    }

    /**
     * Returns the internal set itself, not a copy.
     */
    public HashSet<String> getPendingTasks() {
        return pendingTaskKeys;
    }

    public void addFixedTask(String taskId) {
        fixedTaskKeys.add(taskId);
    }

    public boolean isFixedTask(String taskId) {
        return fixedTaskKeys.contains(taskId);
    }

    public HashSet<String> getFixedTasks() {
        return fixedTaskKeys;
    }

    public void addUrlTask(String taskId) {
        urlTaskKeys.add(taskId);
    }

    public HashSet<String> getUrlTasks() {
        return urlTaskKeys;
    }

    /**
     * A second registration for the same id replaces both earlier entries; for example "fxzx" is
     * stored under "fxzxpresenter" and "fxzxview".
     */
    public void registerItemViews(String taskId,
                                  JifenTaskContainerItemPresenter presenter,
                                  JifenTaskItemView view) {
        presenterMap.put(taskId + PRESENTER_KEY, presenter);
        viewMap.put(taskId + VIEW_KEY, view);
    }

    /**
     * Returns null when no presenter was registered for this id.
     */
    public JifenTaskContainerItemPresenter getItemPresenter(String taskId) {
        return presenterMap.get(taskId + PRESENTER_KEY);
    }

    public JifenTaskItemView getItemView(String taskId) {
        return viewMap.get(taskId + VIEW_KEY);
    }

    /**
     * Task id constants; REWARD_SIGN_IN goes into the URL set while REWARD_SIGN_IN_LIMIT goes into
     * the pending set, so the two similar names belong to different groups.
     */
    public static class WelfareTask {
        public static final String INVITE_REWARD = "yqjl0";
        public static final String INVITE_AGREEMENT = "yqxy0";
        public static final String REWARD_AGREEMENT = "jlbdxyyk";
        public static final String CERTIFY_REWARD = "rzjpjl";
        public static final String REWARD_FOLLOW_WECHAT = "jlbdgzwxgzh";
        public static final String REWARD_FOLLOW_INNER_WECHAT = "jlbdgznbyhwxgzh";
        public static final String REWARD_FOLLOW_INNER = "jlbdgznbyh";
        public static final String PERFECT_INFO = "wswjxxx";
        public static final String DAILY_SHARE_EVAL = "jrhfxypj3c";
        public static final String REWARD_SIGN_IN = "jlbdqd";
        public static final String REWARD_SIGN_IN_LIMIT = "jlbdqdxz";
        public static final String SHARE_CENTER = "fxzx";
        public static final String REWARD_TREASURE = "jlzsqft";
        public static final String REWARD_ACTIVITY_QUESTION = "jlcyhdwt";
        public static final String REWARD_SHARE_RED_PACKET = "jlbdfxhb";
        public static final String REWARD_SIMULATED_TRAINING = "jlbdxjmnxl";
        public static final String REWARD_SHARE_LOTTERY = "jlbdfxjpjl";
        public static final String REWARD_WECHAT_TOUTIAO = "jlbdwxtt";
        public static final String REWARD_PUSH = "jlbdxyhflpush";
        public static final String RANKING_REWARD = "jxjcjkbd";
        public static final String DAILY_PROMOTE = "jrgybj3c";
        public static final String LOGIN_REWARD = "dlkhdjlbd";
        public static final String DAILY_REWARD = "dkkhdjlbd";
        public static final String TASK_URL = "http://jifen.nav.callalin.cn/task";
    }
}
