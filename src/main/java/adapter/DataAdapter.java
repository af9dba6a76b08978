package adapter;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter over a list of items that a caller replaces as a whole.
 */
public abstract class DataAdapter<VH extends RecyclerView.ViewHolder, M> extends RecyclerView.Adapter<VH> {

    public abstract void setData(List<M> data);

    public abstract List<M> getData();

    /**
     * Removes the item at position and shows the change; a position outside the list (-1 for an
     * item that isn't there) removes nothing.
     */
    public void remove(int position) {
        List<M> data = getData();
        if (position >= 0 && position < data.size()) {
            data.remove(position);
            notifyItemRemoved(position);
        }
    }
}
