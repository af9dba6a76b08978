package cn.callalin.android.select.car.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of groups, each a header row followed by its children, whose current group's header stays
 * pinned at the top while its children scroll under it. An ItemClickListener hears group and child
 * clicks apart; clicks on the list's own header and footer views reach its onItemClick.
 */
public class PinnedHeaderListView extends ListView {
    private View pinnedHeader;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private GroupAdapter<?, ?> getGroupAdapter() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof GroupAdapter ? (GroupAdapter<?, ?>) adapter : null;
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        if (!(listener instanceof ItemClickListener)) {
            super.setOnItemClickListener(listener);
            return;
        }
        final ItemClickListener itemClickListener = (ItemClickListener) listener;
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GroupAdapter<?, ?> adapter = getGroupAdapter();
                int index = position - getHeaderViewsCount();
                if (adapter == null || index < 0 || index >= adapter.getCount()) {
                    itemClickListener.onItemClick(parent, view, position, id);
                    return;
                }
                int group = adapter.getGroupForPosition(index);
                int child = adapter.getChildForPosition(index);
                if (child < 0) {
                    itemClickListener.onGroupClick(parent, view, group, (int) id, position);
                } else {
                    itemClickListener.onChildClick(parent, view, group, child, index, id);
                }
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        GroupAdapter<?, ?> adapter = getGroupAdapter();
        int index = getFirstVisiblePosition() - getHeaderViewsCount();
        if (adapter == null || index < 0 || index >= adapter.getCount() || getChildCount() == 0) {
            return;
        }
        int group = adapter.getGroupForPosition(index);
        pinnedHeader = adapter.getView(adapter.getPositionForGroup(group), pinnedHeader, this);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        pinnedHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        pinnedHeader.layout(0, 0, width, pinnedHeader.getMeasuredHeight());
        // The next group's header pushes the pinned one up as it arrives.
        int offset = 0;
        int next = adapter.getPositionForGroup(group + 1);
        if (next >= 0) {
            int childIndex = next + getHeaderViewsCount() - getFirstVisiblePosition();
            if (childIndex < getChildCount()) {
                offset = Math.min(0, getChildAt(childIndex).getTop() - pinnedHeader.getMeasuredHeight());
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), offset);
        pinnedHeader.draw(canvas);
        canvas.restore();
    }

    /** Hears clicks on a group's header, on a child, and on the list's own header and footer views. */
    public abstract static class ItemClickListener implements OnItemClickListener {
        public abstract void onGroupClick(AdapterView<?> parent, View view, int groupPosition, int id, long position);

        public abstract void onChildClick(AdapterView<?> parent, View view, int groupPosition, int childPosition, int indexInAdapter, long id);

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    }

    /** Groups G, each holding children C, shown as one header row then a row a child. */
    public abstract static class GroupAdapter<G, C> extends BaseAdapter {
        protected final List<G> groups = new ArrayList<>();

        public void setData(List<G> data) {
            groups.clear();
            if (data != null) {
                groups.addAll(data);
            }
            notifyDataSetChanged();
        }

        protected abstract List<C> getChildren(G group);

        protected abstract View getGroupView(G group, View convertView, ViewGroup parent);

        protected abstract View getChildView(C child, int groupPosition, int childPosition, View convertView, ViewGroup parent);

        public int getGroupCount() {
            return groups.size();
        }

        public G getGroupItem(int groupPosition) {
            return groups.get(groupPosition);
        }

        /** The child, or null for a position outside the groups. */
        public C getChildItem(int groupPosition, int childPosition) {
            if (groupPosition < 0 || groupPosition >= groups.size()) {
                return null;
            }
            List<C> children = getChildren(groups.get(groupPosition));
            return childPosition >= 0 && childPosition < children.size() ? children.get(childPosition) : null;
        }

        /** The row of a group's header; -1 when there is no such group. */
        public int getPositionForGroup(int groupPosition) {
            if (groupPosition < 0 || groupPosition >= groups.size()) {
                return -1;
            }
            int position = 0;
            for (int i = 0; i < groupPosition; i++) {
                position += 1 + getChildren(groups.get(i)).size();
            }
            return position;
        }

        public int getGroupForPosition(int position) {
            for (int i = 0; i < groups.size(); i++) {
                int size = 1 + getChildren(groups.get(i)).size();
                if (position < size) {
                    return i;
                }
                position -= size;
            }
            return -1;
        }

        /** The child's place in its group; -1 for the group's header. */
        public int getChildForPosition(int position) {
            int group = getGroupForPosition(position);
            return group < 0 ? -1 : position - getPositionForGroup(group) - 1;
        }

        @Override
        public int getCount() {
            int count = 0;
            for (G group : groups) {
                count += 1 + getChildren(group).size();
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            int group = getGroupForPosition(position);
            int child = getChildForPosition(position);
            return child < 0 ? groups.get(group) : getChildItem(group, child);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return getChildForPosition(position) < 0 ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int group = getGroupForPosition(position);
            int child = getChildForPosition(position);
            if (child < 0) {
                return getGroupView(groups.get(group), convertView, parent);
            }
            return getChildView(getChildItem(group, child), group, child, convertView, parent);
        }
    }
}
