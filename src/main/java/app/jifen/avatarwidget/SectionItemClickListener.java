/*
 * Handles a tap on one widget row. It reports the tap to the adapter's item click listener, then
 * moves the single selection from the previously chosen widget to this one. The selection is held
 * in three places: the adapter's fields, each widget's selected flag and the row's selected view
 * state. All three are updated here.
 */
package app.jifen.avatarwidget;

import android.view.View;

import cn.callalin.android.jifen.lib.data.AvatarWidgetInfo;
import cn.callalin.android.jifen.lib.data.AvatarWidgetSectionInfo;

import java.util.List;

public class SectionItemClickListener implements View.OnClickListener {
    public final int childPosition;
    public final int groupPosition;
    public final AvatarWidgetAdapter adapter;
    public final ItemViewHolder holder;
    /**
     * The section's widget list captured when the row was bound; childPosition indexes into it.
     */
    public final List widgetList;

    public SectionItemClickListener(AvatarWidgetAdapter adapter, ItemViewHolder holder, int groupPos, int childPos, List list) {
        this.adapter = adapter;
        this.holder = holder;
        this.groupPosition = groupPos;
        this.childPosition = childPos;
        this.widgetList = list;
    }

    @Override
    public void onClick(View view) {
        // The outer listener runs before the selection changes, so the adapter still holds the old
        // selection when it is called.
        AvatarWidgetAdapter.getOnItemClickListener(this.adapter).onItemClick(this.holder.itemView, this.groupPosition, this.childPosition);
        // The layout position is read at click time, not at bind time.
        int layoutPosition = this.holder.getLayoutPosition();
        if (AvatarWidgetAdapter.getSelectedChildIndex(this.adapter) >= 0 && AvatarWidgetAdapter.getSelectedSectionIndex(this.adapter) >= 0) {
            // Clear the previous selection, on screen or via a rebind if its row is not laid out.
            ItemViewHolder selectedHolder = (ItemViewHolder) AvatarWidgetAdapter.getRecyclerView(this.adapter)
                    .findViewHolderForLayoutPosition(AvatarWidgetAdapter.getSelectedLayoutPosition(this.adapter));
            if (selectedHolder != null) {
                selectedHolder.itemLayout.setSelected(false);
            } else {
                // When no holder is laid out at that position, notifyItemChanged makes the row
                // rebind later, and by then the data flag cleared just below is already false.
                this.adapter.notifyItemChanged(AvatarWidgetAdapter.getSelectedLayoutPosition(this.adapter));
            }
            ((AvatarWidgetInfo) ((AvatarWidgetSectionInfo) AvatarWidgetAdapter.getSections(this.adapter)
                    .get(AvatarWidgetAdapter.getSelectedSectionIndex(this.adapter))).getAvatarWidgetList()
                    .get(AvatarWidgetAdapter.getSelectedChildIndex(this.adapter))).setSelected(false);
        }
        AvatarWidgetAdapter.setSelectedLayoutPosition(this.adapter, layoutPosition);
        AvatarWidgetAdapter.setSelectedSectionIndex(this.adapter, this.groupPosition);
        AvatarWidgetAdapter.setSelectedChildIndex(this.adapter, this.childPosition);
        ((AvatarWidgetInfo) this.widgetList.get(this.childPosition)).setSelected(true);
        this.holder.itemLayout.setSelected(true);
    }
}
