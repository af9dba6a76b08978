package cn.callalin.android.saturn.core.newly.common.listener;

/**
 * The kinds of community events; an event reaches the listeners of its own kind.
 */
public enum ListenerType {
    CHANGE_UNIT
}
