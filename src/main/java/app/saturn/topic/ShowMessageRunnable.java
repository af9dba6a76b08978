/*
 * Wraps postLoadMessage on the controller so the message can be posted and shown later, with no
 * check on tips visibility or list contents.
 */
package app.saturn.topic;

import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;

public class ShowMessageRunnable implements Runnable {
    public final CommonFetchMoreController controller;
    public final String message;

    public ShowMessageRunnable(CommonFetchMoreController controller, String message) {
        this.controller = controller;
        this.message = message;
    }

    @Override
    public void run() {
        controller.postLoadMessage(message);
    }
}
