package cn.callalin.android.qichetoutiao.lib.discovery.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.discovery.TordaRiaTrimmer;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.entity.DiscoveryTordaRiaEntity;
import cn.callalin.android.qichetoutiao.lib.entity.HomeHeaderEntity;

/**
 * The discovery header's hot we-media row: at most 15 of the module's accounts, picked at random
 * in the background, each with its name and summary.
 */
public class HotTordaRiaView extends FrameLayout {
    private final TordaRiaAdapter adapter = new TordaRiaAdapter(this);
    private HomeHeaderEntity entity;

    public HotTordaRiaView(Context context) {
        super(context);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        addView(recyclerView);
    }

    public void setEntity(HomeHeaderEntity entity) {
        this.entity = entity;
        CallalinConfig.execute(new TordaRiaTrimmer(this));
    }

    public static HomeHeaderEntity getEntity(HotTordaRiaView view) {
        return view.entity;
    }

    public static TordaRiaAdapter getAdapter(HotTordaRiaView view) {
        return view.adapter;
    }

    public static class TordaRiaAdapter extends RecyclerView.Adapter<TordaRiaAdapter.ViewHolder> {
        private final HotTordaRiaView view;

        TordaRiaAdapter(HotTordaRiaView view) {
            this.view = view;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout item = new LinearLayout(parent.getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            item.addView(new TextView(parent.getContext()));
            item.addView(new TextView(parent.getContext()));
            return new ViewHolder(item);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            DiscoveryTordaRiaEntity item = view.entity.tordaRiaItem.get(position);
            holder.name.setText(item.name);
            holder.summary.setText(item.summary);
        }

        @Override
        public int getItemCount() {
            HomeHeaderEntity entity = view.entity;
            return entity == null || entity.tordaRiaItem == null ? 0 : entity.tordaRiaItem.size();
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            final TextView name;
            final TextView summary;

            ViewHolder(View itemView) {
                super(itemView);
                name = (TextView) ((ViewGroup) itemView).getChildAt(0);
                summary = (TextView) ((ViewGroup) itemView).getChildAt(1);
            }

            public static View getSummaryView(ViewHolder holder) {
                return holder.summary;
            }
        }
    }
}
