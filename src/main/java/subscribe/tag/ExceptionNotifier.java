/*
 * Visitor used by NotifyListenerTask to hand its exception to each registered ExceptionListener;
 * handle always returns false.
 */
package subscribe.tag;

import listener.Listeners;

public class ExceptionNotifier implements Listeners.Listener<ExceptionListener> {
    public final NotifyListenerTask task;

    public ExceptionNotifier(NotifyListenerTask task) {
        this.task = task;
    }

    @Override
    public boolean handle(ExceptionListener listener) {
        listener.onException(task.ex);
        return false;
    }
}
