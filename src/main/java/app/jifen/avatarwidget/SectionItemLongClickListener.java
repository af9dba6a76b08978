/*
 * Forwards a long press on a widget row to the adapter's long-click listener, passing the group
 * and child positions fixed at bind time.
 */
package app.jifen.avatarwidget;

import android.view.View;

public class SectionItemLongClickListener implements View.OnLongClickListener {
    public final int childPosition;
    public final int groupPosition;
    public final AvatarWidgetAdapter adapter;
    public final ItemViewHolder holder;

    public SectionItemLongClickListener(AvatarWidgetAdapter adapter, ItemViewHolder holder, int groupPos, int childPos) {
        this.adapter = adapter;
        this.holder = holder;
        this.groupPosition = groupPos;
        this.childPosition = childPos;
    }

    @Override
    public boolean onLongClick(View view) {
        AvatarWidgetAdapter.getLongClickListener(this.adapter).onItemLongClick(this.holder.itemView, this.groupPosition, this.childPosition);
        // Returning true consumes the long press, so the row's click listener does not also fire.
        return true;
    }
}
