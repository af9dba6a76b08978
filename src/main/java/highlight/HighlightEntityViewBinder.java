package highlight;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.BaseRecyclerAdapter;

import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.model.entity.HighlightEntity;

/** The head of the highlight page: the highlight's name and what it is. */
public class HighlightEntityViewBinder extends BaseRecyclerAdapter<HighlightEntity, HighlightEntityViewBinder.HighlightViewHolder> {

    @NonNull
    @Override
    public HighlightViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new HighlightViewHolder(inflater.inflate(R.layout.optimus__highlight_header, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HighlightViewHolder holder, @NonNull HighlightEntity highlight) {
        holder.name.setText(highlight.name);
        holder.description.setText(highlight.description);
    }

    static class HighlightViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView description;

        HighlightViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_highlight_name);
            description = itemView.findViewById(R.id.tv_highlight_description);
        }
    }
}
