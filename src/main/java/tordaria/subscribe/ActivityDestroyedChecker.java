/*
 * Adapts a TordaRiaPageActivity to the DestroyCheck interface, answering isDestroyed by asking the
 * activity whether it has been destroyed.
 */
package tordaria.subscribe;

import cn.callalin.android.qichetoutiao.lib.tordaria.TordaRiaPageActivity;
import lifecycle.DestroyCheck;

class ActivityDestroyedChecker implements DestroyCheck {
    private final TordaRiaPageActivity activity;

    public ActivityDestroyedChecker(TordaRiaPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isDestroyed() {
        return activity.isActivityDestroyed();
    }
}
