/*
 * Receives the push events whose name it accepts, along with the owning manager's feature set to
 * read or update.
 */
package app.jupiter;

import cn.callalin.android.jupiter.JupiterProperties;

import event.PushEvent;

/**
 * 定义事件监听器
 */
public interface EventListener<T extends PushEvent> {
    boolean accepts(String name);

    void onEvent(T event, JupiterProperties features);
}
