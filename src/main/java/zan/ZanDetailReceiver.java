package zan;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.callalin.android.saturn.core.event.SaturnEventBus;
import cn.callalin.android.saturn.core.event.ZanDetailUpdateModel;

/**
 * Hears the likes given and taken back (ZanDetailUpdateModel on SaturnEventBus) from its creation
 * until release, and tells its listeners of each.
 */
public class ZanDetailReceiver {

    public interface ZanListener {
        void onZan(ZanDetailUpdateModel model);

        void onZanCancel(ZanDetailUpdateModel model);
    }

    private final List<ZanListener> listeners = new CopyOnWriteArrayList<>();

    public ZanDetailReceiver() {
        SaturnEventBus.register(this);
    }

    public void addListener(ZanListener listener) {
        listeners.add(listener);
    }

    public void onEventMainThread(ZanDetailUpdateModel model) {
        for (ZanListener listener : listeners) {
            if (model.isZan()) {
                listener.onZan(model);
            } else {
                listener.onZanCancel(model);
            }
        }
    }

    public void release() {
        listeners.clear();
        SaturnEventBus.unregister(this);
    }
}
