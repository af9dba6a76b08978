package cn.callalin.android.common.core;

import cn.callalin.android.common.message.MessageStore;

/** Work done once the first screen is up: the message store is opened off the main thread. */
public final class StartupTasks {

    private StartupTasks() {
    }

    public static void run() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MessageStore.getDatabase();
            }
        }).start();
    }
}
