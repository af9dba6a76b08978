package adapter;

import java.util.List;

import recycler.TypedItemAdapter;

/** The buy-car highlight page's list adapter: items of several classes, each shown by its binder. */
public class MultiItemAdapter extends TypedItemAdapter {

    public MultiItemAdapter(List<?> items) {
        super(items);
    }
}
