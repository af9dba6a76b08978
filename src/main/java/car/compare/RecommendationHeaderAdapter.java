/*
 * Adapter that shows a single static header row above the recommendations. It inflates a fixed
 * layout and binds no data from its items.
 */
package car.compare;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.BaseRecyclerAdapter;

import cn.callalin.drunkremind.android.lib.R;

public class RecommendationHeaderAdapter extends BaseRecyclerAdapter<RecommendationHeaderEntity, RecommendationHeaderAdapter.HeaderViewHolder> {

    @Override
    public @NonNull
    HeaderViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new HeaderViewHolder(inflater.inflate(R.layout.optimus__compare_recommendation_header_item, parent, false));
    }

    /**
     * Nothing to bind: the header layout is static and RecommendationHeaderEntity carries no
     * fields.
     */
    @Override
    public void onBindViewHolder(@NonNull HeaderViewHolder holder, @NonNull RecommendationHeaderEntity compareRecommendationEntity) {

    }

    /**
     * Bare holder that only wraps the inflated header view.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
