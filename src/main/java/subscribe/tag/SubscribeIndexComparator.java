/*
 * Comparator for SubscribeModel that puts larger index values earlier; equal indexes compare as 0,
 * so a stable sort keeps their order.
 */
package subscribe.tag;

import cn.callalin.android.saturn.sdk.tag.model.SubscribeModel;

import java.util.Comparator;

public class SubscribeIndexComparator implements Comparator<SubscribeModel> {
    public final TagPresenter presenter;

    public SubscribeIndexComparator(TagPresenter presenter) {
        this.presenter = presenter;
    }

    // Sorts by index, highest first
    @Override
    public int compare(SubscribeModel lhs, SubscribeModel rhs) {
        // For example, indexes 5 and 2 give -1, so the model with 5 sorts ahead.
        return lhs.index > rhs.index ? -1 : (lhs.index < rhs.index ? 1 : 0);
    }
}
