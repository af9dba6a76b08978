/*
 * Runs an exception report. The listener passed in is told first if it is not null, and
 * reportFailure decides whether the presenter's registered listeners are told as well, through
 * ExceptionNotifier.
 */
package subscribe.tag;

public class NotifyListenerTask implements Runnable {
    public final TagPresenter presenter;
    public final ExceptionListener listener;
    public final Exception ex;
    /**
     * When false, only the directly given listener hears of the exception.
     */
    public final boolean reportFailure;

    public NotifyListenerTask(TagPresenter presenter, ExceptionListener listener, Exception ex, boolean reportFailure) {
        this.presenter = presenter;
        this.listener = listener;
        this.ex = ex;
        this.reportFailure = reportFailure;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onException(ex);
        }
        if (reportFailure) {
            // Also pass the exception to every listener registered on the presenter
            TagPresenter.getListeners(presenter).notifyListeners(new ExceptionNotifier(this));
        }
    }
}
