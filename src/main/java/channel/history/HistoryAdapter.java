package channel.history;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import adapter.DataAdapter;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.topiclist.mvp.model.ChannelHistoryModel;
import store.BrowseHistoryStore;

/**
 * The channel tab's recently viewed channels: a tap opens one, a long press removes it, and the
 * clear button removes them all. It loads them as soon as it is made.
 */
public final class HistoryAdapter implements HistoryResultView {
    private final View historyView;
    private final ItemAdapter itemAdapter = new ItemAdapter();

    public HistoryAdapter(ViewGroup parent) {
        historyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.saturn__channel_history, parent, false);
        RecyclerView listView = historyView.findViewById(R.id.saturn__history_list);
        listView.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        listView.setAdapter(itemAdapter);
        historyView.findViewById(R.id.saturn__history_clear).setOnClickListener(new ClearAllHistoryClick(this));
        new HistoryPresenter(this).loadData();
    }

    public View getHistoryView() {
        return historyView;
    }

    /** Shows the channels; none (null) hides the whole view. */
    public void bind(List<ChannelHistoryModel> channels) {
        itemAdapter.setData(channels == null ? new ArrayList<ChannelHistoryModel>() : channels);
        historyView.setVisibility(itemAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResult(int result, boolean showAll) {
        bind(BrowseHistoryStore.list());
    }

    public static final class ItemAdapter extends DataAdapter<ItemHolder, ChannelHistoryModel> {
        private List<ChannelHistoryModel> data = new ArrayList<>();

        @Override
        public void setData(List<ChannelHistoryModel> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public List<ChannelHistoryModel> getData() {
            return data;
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.saturn__channel_history_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            ChannelHistoryModel item = data.get(position);
            holder.getHistoryKey().setText(item.getName());
            holder.itemView.setOnClickListener(new HistoryItemClick(item));
            holder.itemView.setOnLongClickListener(new DeleteHistoryItemLongClick(this, holder, item));
        }
    }

    public static final class ItemHolder extends RecyclerView.ViewHolder {
        private final TextView historyKey;

        public ItemHolder(View itemView) {
            super(itemView);
            historyKey = itemView.findViewById(R.id.saturn__history_key);
        }

        public TextView getHistoryKey() {
            return historyKey;
        }
    }
}
