package buycar.detail;

import cn.callalin.drunkremind.android.lib.detail.viewbinder.MoreImageItem;

/** The more-photos row of the detail page: shows all photos, or folds them back. */
public class MoreImageListener  {
    public final BuyCarDetailFragment fragment;

    public MoreImageListener(BuyCarDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onMoreClick(MoreImageItem item) {
        item.setExpanded(!item.isExpanded());
        fragment.rebuildItems();
    }
}
