/*
 * Lays out avatar widgets as grouped rows on top of GroupedRecyclerAdapter, with a title row and
 * then one row per widget for each section. The adapter holds the sections list, the click
 * listeners and a selection made of a section index, a child index and a layout position.
 * SectionItemClickListener reads and rewrites that selection through the static accessors. Each
 * widget's own selected flag drives its row's selected state on bind. The data setters refill the
 * list in place but do not notify the RecyclerView.
 */
package app.jifen.avatarwidget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.jifen.lib.R;
import cn.callalin.android.jifen.lib.data.AvatarWidgetInfo;
import cn.callalin.android.jifen.lib.data.AvatarWidgetSectionInfo;
import groupedadapter.GroupedRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AvatarWidgetAdapter extends GroupedRecyclerAdapter<TitleViewHolder, ItemViewHolder, RecyclerView.ViewHolder> {
    public OnItemLongClickListener longClickListener;
    public LayoutInflater mInflater;
    public OnItemClickListener mOnItemClickListener;
    public RecyclerView recyclerView;
    /**
     * These three fields record the same selected widget in two forms: indices into sections for
     * the data flag, and a layout position for the on-screen row. A value of -1 in the indices
     * means no selection.
     */
    public int selectedChildIndex;
    public int selectedLayoutPosition;
    public int selectedSectionIndex;
    public List<AvatarWidgetSectionInfo> sections;

    public interface OnItemClickListener {
        void onItemClick(View view, int groupPosition, int childPosition);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int groupPosition, int childPosition);
    }

    public AvatarWidgetAdapter(RecyclerView recyclerView) {
        this.selectedSectionIndex = -1;
        this.selectedChildIndex = -1;
        this.selectedLayoutPosition = -1;
        this.recyclerView = recyclerView;
        this.sections = new ArrayList<>();
        this.mInflater = LayoutInflater.from(CallalinConfig.getContext());
    }

    /**
     * The static accessors below let the row listeners read and change the adapter's fields; each
     * setter returns the value it stored.
     */
    public static OnItemClickListener getOnItemClickListener(AvatarWidgetAdapter adapter) {
        return adapter.mOnItemClickListener;
    }

    public static int getSelectedChildIndex(AvatarWidgetAdapter adapter) {
        return adapter.selectedChildIndex;
    }

    public static int getSelectedSectionIndex(AvatarWidgetAdapter adapter) {
        return adapter.selectedSectionIndex;
    }

    public static int getSelectedLayoutPosition(AvatarWidgetAdapter adapter) {
        return adapter.selectedLayoutPosition;
    }

    public static RecyclerView getRecyclerView(AvatarWidgetAdapter adapter) {
        return adapter.recyclerView;
    }

    public static List getSections(AvatarWidgetAdapter adapter) {
        return adapter.sections;
    }

    public static OnItemLongClickListener getLongClickListener(AvatarWidgetAdapter adapter) {
        return adapter.longClickListener;
    }

    public static int setSelectedChildIndex(AvatarWidgetAdapter adapter, int index) {
        adapter.selectedChildIndex = index;
        return index;
    }

    public static int setSelectedSectionIndex(AvatarWidgetAdapter adapter, int index) {
        adapter.selectedSectionIndex = index;
        return index;
    }

    public static int setSelectedLayoutPosition(AvatarWidgetAdapter adapter, int position) {
        adapter.selectedLayoutPosition = position;
        return position;
    }

    @Override
    public int getGroupCount() {
        return this.sections.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        return this.sections.get(groupPosition).getAvatarWidgetList().size();
    }

    @Override
    public void bindTitleViewHolder(TitleViewHolder holder, int groupPosition) {
        // The divider is hidden above the first section's title and shown above every later one.
        if (groupPosition == 0) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        holder.tvTitle.setText(this.sections.get(groupPosition).getGroupName());
    }

    @Override
    public long getItemId(int position) {
        // Stable ids come from hashCode: of the section for a title row, and of the widget for a
        // child row.
        int groupPosition = getGroupPosition(position);
        int childIndex = childIndexOf(position, groupPosition);
        if (childIndex < 0) {
            return this.sections.get(groupPosition).hashCode();
        }
        return this.sections.get(groupPosition).getAvatarWidgetList().get(childIndex).hashCode();
    }

    /**
     * Walks back while the previous row still belongs to the same group, which finds the group's
     * first row, its title. With titles at 0 and 4, position 6 stops at 4 and gives 6 - 4 - 1 = 1,
     * while a title row itself gives -1.
     */
    private int childIndexOf(int position, int groupPosition) {
        int start = position;
        while (start > 0 && getGroupPosition(start - 1) == groupPosition) {
            start--;
        }
        // The first row of each group is its title.
        return position - start - 1;
    }

    @Override
    public boolean isGroupSticky(int groupPosition) {
        return false;
    }

    public void setData(List<AvatarWidgetSectionInfo> list) {
        // A null list is ignored and the old data kept. Otherwise the same list object is
        // refilled, so a reference obtained from getSections stays current.
        if (list != null) {
            this.sections.clear();
            this.sections.addAll(list);
        }
    }

    public void setDataWithSelection(List<AvatarWidgetSectionInfo> list, int sectionIndex, int childIndex, int layoutPosition) {
        // The selection fields change only together with a non-null list, so a null list leaves
        // both the data and the selection as they were.
        if (list != null) {
            this.selectedSectionIndex = sectionIndex;
            this.selectedChildIndex = childIndex;
            this.selectedLayoutPosition = layoutPosition;
            this.sections.clear();
            this.sections.addAll(list);
        }
    }

    @Override
    public void bindItemViewHolder(ItemViewHolder holder, int groupPosition, int childPosition) {
        // The section's widget list is passed to the click listener so it can flag the tapped
        // widget as selected.
        List avatarWidgetList = this.sections.get(groupPosition).getAvatarWidgetList();
        AvatarWidgetInfo widgetInfo = (AvatarWidgetInfo) avatarWidgetList.get(childPosition);
        holder.newBadge.setVisibility(widgetInfo.isNewCreated() ? View.VISIBLE : View.GONE);
        holder.avatarView.displayImage(widgetInfo.getModelAvatar(), R.drawable.message__generic_avatar_default);
        holder.widgetImage.displayImage(widgetInfo.getIconUrl(), 0);
        holder.nameView.setText(widgetInfo.getName());
        // The row's selected state is restored from the widget's flag on every bind, which is what
        // lets a notifyItemChanged rebind clear a selection whose row was off screen.
        holder.itemLayout.setSelected(widgetInfo.isSelected());
        // Listeners are attached only if they were set before binding; rows bound earlier get them
        // the next time they are bound.
        if (this.mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new SectionItemClickListener(this, holder, groupPosition, childPosition, avatarWidgetList));
        }
        if (this.longClickListener != null) {
            holder.itemView.setOnLongClickListener(new SectionItemLongClickListener(this, holder, groupPosition, childPosition));
        }
    }

    @Override
    public TitleViewHolder createTitleViewHolder(ViewGroup parent, int viewType) {
        return new TitleViewHolder(this.mInflater.inflate(R.layout.jifen__avatar_widget_recylerview_title, parent, false));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(this.mInflater.inflate(R.layout.jifen__avatar_widget_recylerview_item, parent, false));
    }

    @Override
    public void bindFooterViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {
    }

    @Override
    public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        // No footer holder is created, and the footer bind method does nothing.
        return null;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.longClickListener = onItemLongClickListener;
    }
}
