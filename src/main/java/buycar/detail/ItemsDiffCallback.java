package buycar.detail;

import android.support.v7.util.DiffUtil;

import java.util.List;

/**
 * Compares the detail page's former list with its new one: the same object is the same row, and
 * its content is taken as changed, since the page changes its section objects in place.
 */
public class ItemsDiffCallback extends DiffUtil.Callback {
    public final BuyCarDetailFragment fragment;
    public final List<?> oldItems;

    public ItemsDiffCallback(BuyCarDetailFragment fragment, List<?> oldItems) {
        this.fragment = fragment;
        this.oldItems = oldItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return fragment.items.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldItems.get(oldItemPosition) == fragment.items.get(newItemPosition);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return false;
    }
}
