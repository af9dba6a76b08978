/*
 * Runnable that re-evaluates the tag fragment's logo visibility against its current logoView.
 */
package saturn.ask;

import fragments.BaseTagFragment;

public class RefreshTask implements Runnable {

    public final BaseTagFragment fragment;

    public RefreshTask(BaseTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateLogoVisibility(fragment.logoView);
    }
}
