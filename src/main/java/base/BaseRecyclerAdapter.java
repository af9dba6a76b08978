package base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Makes and binds the rows of one item class in a {@link recycler.TypedItemAdapter}; a subclass
 * binds an item in bindViewHolder, or in onBindViewHolder itself.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends ItemViewBinder<T, VH> {

    protected void bindViewHolder(@NonNull VH holder, @NonNull T item) {
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull T item) {
        bindViewHolder(holder, item);
    }
}
