/*
 * Trims the hot list held by a HotTordaRiaView's entity down to 15 items, then hands off a
 * refresh. It runs as a Runnable, so it can be scheduled away from the caller; the refresh
 * runnable is built from this trimmer after the list has been cut.
 */
package app.discovery;

import cn.callalin.android.core.utils.ToastUtils;

import cn.callalin.android.core.utils.CollectionUtils;

import cn.callalin.android.qichetoutiao.lib.discovery.views.HotTordaRiaView;
import cn.callalin.android.qichetoutiao.lib.entity.DiscoveryTordaRiaEntity;

import java.util.List;

public class TordaRiaTrimmer implements Runnable {
    public final HotTordaRiaView hotTordaRiaView;

    public TordaRiaTrimmer(HotTordaRiaView hotTordaRiaView) {
        this.hotTordaRiaView = hotTordaRiaView;
    }

    @Override
    public void run() {
        List<DiscoveryTordaRiaEntity> tordaRiaItem = HotTordaRiaView.getEntity(hotTordaRiaView).tordaRiaItem;
        // A null or empty list counts as 0, so the trimming step is skipped and only the refresh
        // runs.
        int mediaCount = CollectionUtils.isEmpty(tordaRiaItem) ? 0 : tordaRiaItem.size();
        // keep at most 15 items by dropping random ones
        if (CollectionUtils.isNotEmpty(tordaRiaItem) && mediaCount > 15) {
            // The pass count comes from the starting size, e.g. 20 items gives 5 removals. Each
            // pass picks an index in 0 to size minus 1 of the current, shrinking list, so every
            // index is in range.
            for (int i = 0; i < mediaCount - 15; i++) {
                tordaRiaItem.remove((int) (tordaRiaItem.size() * Math.random()));
            }
        }
        // Posting after the loop means the refresh sees the list already trimmed.
        ToastUtils.post(new TordaRiaRefreshRunnable(this));
    }
}
