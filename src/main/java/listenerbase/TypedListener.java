package listenerbase;

import app.analytics.EventCenter;
import cn.callalin.android.saturn.core.newly.common.listener.ListenerType;

/**
 * An event of one kind, dispatched through EventCenter to each registered listener of that kind.
 */
public interface TypedListener<L extends ListenerSource> extends EventCenter.Notifier {
    ListenerType getType();

    void notifyListener(L listener);

    @Override
    @SuppressWarnings("unchecked")
    default void notify(Object listener) {
        if (listener instanceof ListenerSource && ((ListenerSource) listener).getType() == getType()) {
            notifyListener((L) listener);
        }
    }
}
