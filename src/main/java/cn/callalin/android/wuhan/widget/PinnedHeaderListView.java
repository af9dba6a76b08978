package cn.callalin.android.wuhan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose adapter is split into sections, each led by a header row; the header of the
 * section at the top stays pinned there while its rows scroll under it, and the next header pushes
 * it out. Clicks are reported by section and by position within the section.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * An adapter that draws each section's header itself.
     */
    public interface SectionAdapter extends ListAdapter {
        boolean isSectionHeader(int position);

        int getSectionForPosition(int position);

        View getSectionView(int section, View convertView, ViewGroup parent);

        int getSectionViewType(int section);
    }

    /**
     * An adapter whose header rows are its own rows: the pinned header is the section's header row.
     */
    public interface PinnedHeaderAdapter extends ListAdapter {
        int getSectionForPosition(int position);

        int getSectionHeaderType(int sectionIndex);

        boolean isSectionHeader(int position);
    }

    /**
     * Hears clicks on rows (section, position in section) and on section headers.
     */
    public interface OnSectionItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int section, int position, long id);

        void onSectionClick(AdapterView<?> parent, View view, int section, long id);
    }

    /**
     * The same, as a class: override the pair you use, onItemClick and onSectionClick, or
     * onChildClick and onGroupClick.
     */
    public abstract static class OnItemClickListener implements OnSectionItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
            onChildClick(parent, view, section, position, id);
        }

        @Override
        public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {
            onGroupClick(parent, view, section, id);
        }

        public void onChildClick(AdapterView<?> parent, View view, int section, int position, long id) {
        }

        public void onGroupClick(AdapterView<?> parent, View view, int section, long id) {
        }
    }

    public OnScrollListener scrollListener;
    public View pinnedHeader;
    public int pinnedSection = -1;
    public float headerOffset;

    public PinnedHeaderListView(Context context) {
        super(context);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        pinnedHeader = null;
        pinnedSection = -1;
        super.setAdapter(adapter);
    }

    public void setOnItemClickListener(final OnSectionItemClickListener listener) {
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int rawPosition, long id) {
                int position = rawPosition - getHeaderViewsCount();
                ListAdapter adapter = sectionedAdapter();
                if (adapter == null || position < 0 || position >= adapter.getCount()) {
                    return;
                }
                int section = sectionOf(adapter, position);
                if (isHeader(adapter, position)) {
                    listener.onSectionClick(parent, view, section, id);
                } else {
                    listener.onItemClick(parent, view, section, position - headerPositionOf(adapter, section, position) - 1, id);
                }
            }
        });
    }

    /**
     * The adapter that knows the sections, unwrapped from the list's header and footer wrapper.
     */
    public ListAdapter sectionedAdapter() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof SectionAdapter || adapter instanceof PinnedHeaderAdapter ? adapter : null;
    }

    public static boolean isHeader(ListAdapter adapter, int position) {
        return adapter instanceof SectionAdapter ? ((SectionAdapter) adapter).isSectionHeader(position)
                : ((PinnedHeaderAdapter) adapter).isSectionHeader(position);
    }

    public static int sectionOf(ListAdapter adapter, int position) {
        return adapter instanceof SectionAdapter ? ((SectionAdapter) adapter).getSectionForPosition(position)
                : ((PinnedHeaderAdapter) adapter).getSectionForPosition(position);
    }

    /**
     * The position of the header row of the section that holds position, or -1 without one.
     */
    public static int headerPositionOf(ListAdapter adapter, int section, int position) {
        for (int i = position; i >= 0; i--) {
            if (isHeader(adapter, i) && sectionOf(adapter, i) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        updatePinnedHeader(firstVisibleItem - getHeaderViewsCount(), visibleItemCount);
    }

    public void updatePinnedHeader(int first, int visibleCount) {
        ListAdapter adapter = sectionedAdapter();
        if (adapter == null || first < 0 || first >= adapter.getCount() || getChildCount() == 0) {
            pinnedHeader = null;
            return;
        }
        int section = sectionOf(adapter, first);
        View header;
        if (adapter instanceof SectionAdapter) {
            header = ((SectionAdapter) adapter).getSectionView(section, section == pinnedSection ? pinnedHeader : null, this);
        } else {
            int headerPosition = headerPositionOf(adapter, section, first);
            header = headerPosition < 0 ? null : adapter.getView(headerPosition, section == pinnedSection ? pinnedHeader : null, this);
        }
        if (header == null) {
            pinnedHeader = null;
            return;
        }
        pinnedSection = section;
        measureHeader(header);
        pinnedHeader = header;

        // The next section's header row pushes the pinned one up as it reaches it.
        headerOffset = 0;
        for (int i = 1; i < visibleCount && first + i < adapter.getCount(); i++) {
            if (isHeader(adapter, first + i)) {
                View row = getChildAt(i);
                if (row != null && row.getTop() < header.getMeasuredHeight()) {
                    headerOffset = row.getTop() - header.getMeasuredHeight();
                }
                break;
            }
        }
        invalidate();
    }

    public void measureHeader(View header) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedHeader == null || getFirstVisiblePosition() < getHeaderViewsCount()) {
            return;
        }
        int saved = canvas.save();
        canvas.translate(getPaddingLeft(), headerOffset);
        canvas.clipRect(0, 0, getWidth(), pinnedHeader.getMeasuredHeight());
        pinnedHeader.draw(canvas);
        canvas.restoreToCount(saved);
    }
}
