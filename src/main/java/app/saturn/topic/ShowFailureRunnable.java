/*
 * Wraps a call that shows message as a failure on the controller's loading dialog, so the call can
 * be posted and run later.
 */
package app.saturn.topic;

import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;

public class ShowFailureRunnable implements Runnable {
    public final CommonFetchMoreController controller;
    public final String message;

    public ShowFailureRunnable(CommonFetchMoreController controller, String message) {
        this.controller = controller;
        this.message = message;
    }

    @Override
    public void run() {
        controller.getLoadingDialog().showFailure(message);
    }
}
