/*
 * Wraps a StepActions queue of the given step count behind this object's lock and adds a one-shot
 * skip. After requestSkip, the next runPending runs nothing and only clears the flag, and calls
 * after that run the pending actions again. The other methods pass straight through to the queue.
 */
package app.sequence;

public class GatedStepActions {

    public final StepActions queue;
    /**
     * Read and cleared by runPending; set by requestSkip and also cleared by clearSkipNext.
     */
    public boolean skipNext = false;

    public GatedStepActions(int step) {
        this.queue = new StepActions(step);
    }

    public synchronized void setFlag(int index, boolean flag) {
        queue.setFlag(index, flag);
    }

    public synchronized void resetFlags() {
        queue.resetFlags();
    }

    /**
     * 若已请求跳过，则本次不执行，只清除跳过标记
     */
    public synchronized void runPending() {
        if (skipNext) {
            skipNext = false;
            return;
        }
        queue.runPending();
    }

    /**
     * Unlike the other methods, this does not take this object's lock.
     */
    public void clearSkipNext() {
        this.skipNext = false;
    }

    public synchronized void requestSkip() {
        this.skipNext = true;
    }

    public synchronized void addAction(StepActions.StepAction stepAction) {
        queue.addAction(stepAction);
    }

    public synchronized void markDone(int index) {
        queue.markDone(index);
    }

    public synchronized void addAction(StepActions.StepAction stepAction, boolean flag) {
        queue.addAction(stepAction, flag);
    }
}
