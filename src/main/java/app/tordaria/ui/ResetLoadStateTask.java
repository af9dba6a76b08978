/*
 * Clears the fragment's loading flag by calling setLoading with false.
 */
package app.tordaria.ui;

public class ResetLoadStateTask implements Runnable {
    // 外部变量，作为参数传入线程
    public final TordaRiaFragment fragment;

    public ResetLoadStateTask(TordaRiaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        TordaRiaFragment.setLoading(fragment, false);
    }
}
