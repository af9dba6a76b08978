/*
 * Unless the fragment is destroyed, passes its subscribe button to the current page's
 * onContentLoaded.
 */
package app.tordaria.ui;

public class UpdateListTask implements Runnable {
    // 外部变量，作为参数传入线程
    public final TordaRiaFragment fragment;

    public UpdateListTask(TordaRiaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isDestroyed()) {
            return;
        }
        TordaRiaFragment.getCurrentPage(fragment).onContentLoaded(TordaRiaFragment.getSubscribeButton(fragment));
    }
}
