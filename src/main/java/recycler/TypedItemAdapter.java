package recycler;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * A RecyclerView adapter over items of several classes, each made into rows by the binder
 * registered for its class.
 */
public class TypedItemAdapter extends MultiTypeAdapter {

    public TypedItemAdapter() {
    }

    public TypedItemAdapter(List<?> items) {
        super(items);
    }
}
