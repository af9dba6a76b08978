package buycar.detail;

/** Loads the detail page's lists again. */
public class RefreshTask implements Runnable {
    public final BuyCarDetailFragment fragment;

    public RefreshTask(BuyCarDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.initData();
    }
}
