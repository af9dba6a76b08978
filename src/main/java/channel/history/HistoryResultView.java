/*
 * Callback that receives a history load's result code and flag.
 */
package channel.history;

public abstract interface HistoryResultView {
    abstract void onResult(int result, boolean showAll);
}
