package comparewidget;

import android.support.v4.util.Pair;

import java.util.List;

import cn.callalin.drunkremind.android.lib.compare.widget.CompositeCompareLayout;
import cn.callalin.drunkremind.android.model.CarInfo;

/** Shows the pair of the current page (its car beside the next one) in the comparison content. */
public class RefreshRunnable implements Runnable {
    public final CompositeCompareLayout layout;

    public RefreshRunnable(CompositeCompareLayout layout) {
        this.layout = layout;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        List<Pair<CarInfo, CarInfo>> pairs = CompositeCompareLayout.getCarPairs(layout);
        if (pairs == null || pairs.isEmpty()) {
            CompositeCompareLayout.getContentLayout(layout).showPair(null);
            return;
        }
        int page = Math.min(CompositeCompareLayout.getPager(layout).getCurrentItem(), pairs.size() - 1);
        CompositeCompareLayout.getContentLayout(layout).showPair(pairs.get(Math.max(page, 0)));
    }
}
