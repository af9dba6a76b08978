/*
 * Base for listeners that keep their own property set alongside the manager's features, loading it
 * before each event and saving it afterwards.
 */
package app.jupiter;

import cn.callalin.android.jupiter.JupiterProperties;

import event.PushEvent;

/**
 * 用于处理指定特征集的监听器
 */
public abstract class NamespacedListener<T extends PushEvent> implements EventListener<T> {

    public final String namespace;
    public final PropertyStore store;

    public NamespacedListener(String namespace, PropertyStore store) {
        this.store = store;
        this.namespace = namespace;
    }

    @Override
    public void onEvent(T event, JupiterProperties features) {
        // Loaded fresh for every event, so state lives only in the store; if handleEvent throws,
        // nothing is saved.
        JupiterProperties properties = new JupiterProperties(namespace, false);
        properties.loadFrom(store);

        handleEvent(event, properties, features);

        properties.saveTo(store);
    }

    public abstract void handleEvent(T event, JupiterProperties properties, JupiterProperties features);
}
