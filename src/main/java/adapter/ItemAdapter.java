package adapter;

import java.util.List;

import recycler.TypedItemAdapter;

/** The buy-car library's list adapter: items of several classes, each shown by its binder. */
public class ItemAdapter extends TypedItemAdapter {

    public ItemAdapter(List<?> items) {
        super(items);
    }
}
