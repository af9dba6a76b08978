/*
 * Holds the views of one avatar widget row, looked up once when the holder is created so that
 * AvatarWidgetAdapter.bindItemViewHolder can fill them on each bind without searching the layout.
 */
package app.jifen.avatarwidget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.jifen.lib.R;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    public CallalinCircleImageView avatarView;
    public RelativeLayout itemLayout;
    public ImageView newBadge;
    public TextView nameView;
    public CallalinImageView widgetImage;

    public ItemViewHolder(View view) {
        super(view);
        initView();
    }

    private void initView() {
        // itemLayout carries the selected state that the adapter and SectionItemClickListener
        // toggle. The casts require the item layout to have these ids with these view types.
        this.itemLayout = (RelativeLayout) this.itemView.findViewById(R.id.rl_avatar_widget_item);
        this.avatarView = (CallalinCircleImageView) this.itemView.findViewById(R.id.iv_avatar_widget_item_avatar);
        this.widgetImage = (CallalinImageView) this.itemView.findViewById(R.id.iv_avatar_widget_item_widget);
        this.newBadge = (ImageView) this.itemView.findViewById(R.id.iv_avatar_widget_item_new);
        this.nameView = (TextView) this.itemView.findViewById(R.id.tv_avatar_widget_item_name);
    }
}
