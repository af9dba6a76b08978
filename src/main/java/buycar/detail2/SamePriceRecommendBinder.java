/*
 * Shows the same-price recommendation header bar and wires its "more" text to
 * SamePriceClickListener. It inflates the same layout as SameSeriesRecommendBinder; only the title
 * set in the holder differs.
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

import items.SamePriceRecommendItem;

/**
 * 同价位推荐
 */
public class SamePriceRecommendBinder extends base.BaseRecyclerAdapter<SamePriceRecommendItem, SamePriceRecommendBinder.SamePriceRecommendViewHolder> {

    /**
     * SamePriceClickListener reads this as the context for SameCarPriceActivity.launch.
     */
    public Context context;

    public SamePriceRecommendBinder(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull SamePriceRecommendViewHolder holder, @NonNull SamePriceRecommendItem item) {
        // Creating a listener on every bind ties the tap to the item now shown, even on reused
        // holders.
        holder.moreTv.setOnClickListener(new SamePriceClickListener(this, item));
    }

    @Override
    @NonNull
    public SamePriceRecommendViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SamePriceRecommendViewHolder(inflater.inflate(ResourceIds.layout.optimus__buy_car_detail_recommend_bar_binder_view, parent, false));
    }

    static class SamePriceRecommendViewHolder extends RecyclerView.ViewHolder {
        public TextView recommendName;
        public TextView moreTv;

        public SamePriceRecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            recommendName = itemView.findViewById(ResourceIds.ViewIds.recommend_name);
            // The title never changes, so it is set once when the holder is created rather than on
            // each bind.
            recommendName.setText("同价位推荐");
            moreTv = itemView.findViewById(ResourceIds.ViewIds.more_tv);
        }
    }

}
