/*
 * Binds a LoadMoreModel to a footer row in a multitype RecyclerView list, inflating the load-more
 * layout and switching its StateLayout.
 */
package loadmore;

import me.drakeet.multitype.ItemViewBinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.widget.StateLayout;
import cn.callalin.android.framework.video.lib.R;

public class LoadMoreAdapter extends ItemViewBinder<LoadMoreModel, LoadMoreAdapter.LoadMoreViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull LoadMoreViewHolder holder, @NonNull LoadMoreModel data) {
        StateLayout loadStateLayout = holder.loadStateLayout;
        if (data.getState() != null) {
            loadStateLayout.setState(data.getState());
        } else if (data.isHasMore()) {
            loadStateLayout.showContent();
        } else {
            loadStateLayout.showEmpty();
        }
    }

    @Override
    @NonNull
    public LoadMoreViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.video__load_more_layout, parent, false);
        return new LoadMoreViewHolder(view);
    }

    /**
     * Looks up the StateLayout once when the holder is created, so binding only has to switch its
     * state.
     */
    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public StateLayout loadStateLayout;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            this.loadStateLayout = (StateLayout) itemView.findViewById(R.id.load_more_view);
        }
    }
}
