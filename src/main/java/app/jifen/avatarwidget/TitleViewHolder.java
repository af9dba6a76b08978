/*
 * Holds the title text and divider of a section header row, found once at creation;
 * bindTitleViewHolder sets the text and hides the divider for the first section.
 */
package app.jifen.avatarwidget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.jifen.lib.R;

public class TitleViewHolder extends RecyclerView.ViewHolder {
    public View dividerView;
    public TextView tvTitle;

    public TitleViewHolder(View view) {
        super(view);
        initView();
    }

    private void initView() {
        this.tvTitle = (TextView) this.itemView.findViewById(R.id.tv_avatar_widget_item_title);
        this.dividerView = this.itemView.findViewById(R.id.tv_avatar_widget_item_title_divider);
    }
}
