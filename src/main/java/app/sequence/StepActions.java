package app.sequence;

import android.util.SparseArray;

/**
 * 用于按顺序处理操作的类
 *
 * 思想为：指定步数，按位置插入 action，执行所有未被标记的 action
 *
 */
public class StepActions {

    /**
     * step 定义了这组操作的步数，所以插入的位置总是在 [0 , step] 之间
     */
    public final int step;

    /**
     * 用于设置 action 执行开关的集合
     */
    public final SparseArray<Boolean> flags;

    /**
     * 存储需要按顺序执行的 action
     */
    public final SparseArray<Runnable> actions;


    /**
     * The step count is used only as the starting capacity of both arrays; it does not limit how
     * many entries they hold.
     */
    public StepActions(int step) {
        this.step = step;
        this.flags = new SparseArray<>(step);
        this.actions = new SparseArray<>(step);
    }

    /**
     * Accepts only an index at which an action has been added.
     */
    public synchronized void setFlag(int index, boolean flag) {
        if (actions.indexOfKey(index) < 0) {
            throw new IllegalArgumentException("没有这么多 step");
        }
        this.flags.put(index, flag);
    }

    /**
     * 重置所有的 flags
     */
    public void resetFlags() {
        // Writes false to every stored flag, whatever indexes the actions were added at.
        synchronized (this) {
            for (int i = 0; i < this.flags.size(); i++) {
                this.flags.setValueAt(i, false);
            }
        }
    }

    /**
     * 执行所有未触发的 action
     */
    public void runPending() {
        // Runs the unflagged actions in index order while holding this object's lock. Other
        // threads block until every action returns. An action may call back into this object on
        // the same thread because the lock is reentrant.
        synchronized (this) {
            for (int i = 0; i < this.flags.size(); i++) {
                if (!this.flags.valueAt(i)) {
                    this.actions.get(this.flags.keyAt(i)).run();
                }
            }
        }
    }

    /**
     * 插入一个 action
     * 默认设为没有激活
     * @param stepAction stepAction
     */
    public synchronized void addAction(StepAction stepAction) {
        this.addAction(stepAction, false);
    }

    /**
     * 激活一个 action
     * @param index 激活的 action 的 index
     */
    public synchronized void markDone(int index) {
        // A flag of true makes runPending skip that action until resetFlags clears it.
        setFlag(index, true);
    }

    /**
     * 插入一个 action
     * @param stepAction stepAction
     * @param flag 插入 action 时的激活状态
     */
    public synchronized void addAction(StepAction stepAction, boolean flag) {
        if (stepAction == null) {
            throw new IllegalArgumentException("塞入的 action 为空，请检查");
        }

        // The upper bound is inclusive, so indexes 0 to step give step + 1 positions.
        if (stepAction.getIndex() > this.step) {
            throw new IllegalArgumentException("塞入的 action 超过了预设值，请检查");
        }
        // A second action at the same index is rejected rather than replacing the first.
        if (actions.get(stepAction.getIndex()) != null) {
            throw new IllegalArgumentException("当前位置已有 action，不能给同一位置塞入 action，请检查");
        }
        this.flags.put(stepAction.getIndex(), flag);
        this.actions.put(stepAction.getIndex(), stepAction.getAction());
    }

    /**
     * step 定义了 index 的范围，一个合法的 index 值为 0 到 step
     */
    public static class StepAction {
        public final int index;

        public final Runnable action;

        public StepAction(int index, Runnable action) {
            this.index = index;
            this.action = action;
        }

        public int getIndex() {
            return index;
        }

        public Runnable getAction() {
            return action;
        }
    }
}
