package toolbar;

import android.widget.LinearLayout;

/**
 * How a toolbar menu item is laid out: the layout params of its icon, of its title and of the row
 * that holds the two inside the item.
 */
public class CustomToolbarItemViewParams {

    private final LinearLayout.LayoutParams firstItemViewParam;
    private final LinearLayout.LayoutParams secondItemViewParam;
    private final LinearLayout.LayoutParams thirdItemViewParam;

    public CustomToolbarItemViewParams(LinearLayout.LayoutParams icon, LinearLayout.LayoutParams title,
                                       LinearLayout.LayoutParams row) {
        this.firstItemViewParam = icon;
        this.secondItemViewParam = title;
        this.thirdItemViewParam = row;
    }

    public LinearLayout.LayoutParams getFirstItemViewParam() {
        return firstItemViewParam;
    }

    public LinearLayout.LayoutParams getSecondItemViewParam() {
        return secondItemViewParam;
    }

    public LinearLayout.LayoutParams getThirdItemViewParam() {
        return thirdItemViewParam;
    }
}
