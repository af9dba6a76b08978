package cn.callalin.android.message.api;

/**
 * Told when a message sync has ended, whether or not it succeeded.
 */
public interface MessageSyncCallback {
    void onFinish();
}
