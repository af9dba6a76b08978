package adapter;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter over a list of items that a caller replaces as a whole.
 */
public abstract class DataAdapter<VH extends RecyclerView.ViewHolder, M> extends RecyclerView.Adapter<VH> {

    public abstract void setData(List<M> data);
}
