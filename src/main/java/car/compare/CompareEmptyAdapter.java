/*
 * Adapter that shows a single static placeholder row for the empty compare list. It inflates a
 * fixed layout and binds no data.
 */
package car.compare;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.BaseRecyclerAdapter;

import cn.callalin.drunkremind.android.lib.R;

public class CompareEmptyAdapter extends BaseRecyclerAdapter<CompareEmptyEntity, CompareEmptyAdapter.EmptyViewHolder> {

    @Override
    public @NonNull
    EmptyViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new EmptyViewHolder(inflater.inflate(R.layout.optimus__compare_empty_item, parent, false));
    }

    /**
     * Nothing to bind: the layout is static and CompareEmptyEntity carries no fields.
     */
    @Override
    public void onBindViewHolder(@NonNull EmptyViewHolder holder, @NonNull CompareEmptyEntity compareRecommendationEntity) {

    }

    /**
     * Bare holder that only wraps the inflated placeholder view.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
