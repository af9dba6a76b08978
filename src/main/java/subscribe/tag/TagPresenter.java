package subscribe.tag;

import java.util.Collections;
import java.util.List;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.saturn.core.topiclist.mvp.subtab.TagSubTab;
import cn.callalin.android.saturn.sdk.tag.model.SubscribeModel;
import listener.Listeners;

/**
 * The user's tag subscriptions: orders them, removes one, and tells the registered
 * {@link ExceptionListener}s and {@link TabSelectListener}s what happened.
 */
public class TagPresenter {
    private final Listeners listeners = new Listeners();

    public static Listeners getListeners(TagPresenter presenter) {
        return presenter.listeners;
    }

    public void addListener(Object listener) {
        listeners.add(listener);
    }

    /** Highest index first. */
    public void sort(List<SubscribeModel> subscribeModels) {
        Collections.sort(subscribeModels, new SubscribeIndexComparator(this));
    }

    public void unsubscribe(SubscribeModel subscribeModel) {
        CallalinConfig.execute(new SubscribeDeleteTask(this, subscribeModel));
    }

    public void selectTab(SubscribeModel subscribeModel, TagSubTab selectedTab) {
        listeners.notifyListeners(new SubscribeTabCallback(this, subscribeModel, selectedTab));
    }

    /**
     * On the main thread, tells listener and, when reportFailure is set, every registered
     * ExceptionListener.
     */
    public void notifyException(ExceptionListener listener, Exception ex, boolean reportFailure) {
        ToastUtils.post(new NotifyListenerTask(this, listener, ex, reportFailure));
    }
}
