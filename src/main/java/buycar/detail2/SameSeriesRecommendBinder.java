/*
 * Shows the same-series recommendation header bar and wires its "more" text to
 * SameSeriesClickListener. It inflates the same layout as SameSeriesRecommendBinder's counterpart
 * SamePriceRecommendBinder; only the title set in the holder differs.
 */
package buycar.detail2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.drunkremind.android.lib.ResourceIds;

import items.SameSeriesRecommendItem;

/**
 * 同车系推荐
 */
public class SameSeriesRecommendBinder extends base.BaseRecyclerAdapter<SameSeriesRecommendItem, SameSeriesRecommendBinder.SameSeriesRecommendViewHolder> {

    /**
     * SameSeriesClickListener reads this as the context for SameCarSeriesActivity.launch.
     */
    public Context context;

    public SameSeriesRecommendBinder(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull SameSeriesRecommendViewHolder holder, @NonNull SameSeriesRecommendItem item) {
        // Creating a listener on every bind ties the tap to the item now shown, even on reused
        // holders.
        holder.moreTv.setOnClickListener(new SameSeriesClickListener(this, item));
    }

    @Override
    @NonNull
    public SameSeriesRecommendViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SameSeriesRecommendViewHolder(inflater.inflate(ResourceIds.layout.optimus__buy_car_detail_recommend_bar_binder_view, parent, false));
    }

    static class SameSeriesRecommendViewHolder extends RecyclerView.ViewHolder {
        public TextView recommendName;
        public TextView moreTv;

        public SameSeriesRecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            recommendName = itemView.findViewById(ResourceIds.ViewIds.recommend_name);
            // The title never changes, so it is set once when the holder is created rather than on
            // each bind.
            recommendName.setText("同车系推荐");
            moreTv = itemView.findViewById(ResourceIds.ViewIds.more_tv);
        }
    }

}
