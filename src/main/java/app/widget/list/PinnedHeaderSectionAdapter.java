package app.widget.list;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

/**
 * You can inherit from this class to have headers in your listview. Optimize this adapter by implementing
 * {@link #getChildViewType(int, int)} and {@link #getSectionViewType(int)} for the children and sections respectively. Thereby
 * you can allow the {@link PinnedHeaderListView} to recycle your views properly.
 */
public abstract class PinnedHeaderSectionAdapter extends BaseAdapter implements PinnedHeaderListView.SectionAdapter {
	/**
	 * These are static, so changing them affects every adapter instance.
	 */
	public static int sectionViewType = 0;
	public static int childViewType = 0;
	
	/**
	 * The caches are only cleared by notifyDataSetChanged or notifyDataSetInvalidated, so one must
	 * follow any data change. In the flat layout each section is its header plus its items. With
	 * section sizes 2 and 3, the header of section 0 is at position 0, its items at 1–2, the
	 * header of section 1 at 3, its items at 4–6, and getCount is 7.
	 */
	public SparseArray<Integer> sectionByPositionCache = new SparseArray<Integer>();
	public SparseArray<Integer> childPositionCache = new SparseArray<Integer>();
	public SparseArray<Integer> sectionItemCountCache = new SparseArray<Integer>();

	/**
	 * Returns the section for the given position.
	 */
	@Override
	public final int getSectionForPosition(int position) {
		Integer cached = sectionByPositionCache.get(position);
		if (cached != null) {
			return cached;
		}
		
		for (int i = 0, count = 0; i < getSectionCount(); i++) {
            int itemCount = getCachedSectionItemCount(i) + 1; /* total number of items in section */
            // Section i covers the range [count, count + items + 1), and that range includes its
            // header.
            if (position >= count && position < count + itemCount) {
            	sectionByPositionCache.put(position, i);
            	return i;
            }
            count += itemCount;
		}
		// Out-of-range positions return INVALID_POSITION and are not cached.
		return AdapterView.INVALID_POSITION;
	}
	
	@Override
	public final boolean isSectionHeader(int position) {
		// Not cached: every call walks the sections from the start.
		for (int i = 0, count = 0; i < getSectionCount(); i++) {
			if (position == count) return true;
			if (position < count) return false;
			int itemCount = getCachedSectionItemCount(i);
			count += (itemCount + 1);
		}
		return false;
	}
	
	/**
	 * Returns the position within the section for the given position.
	 */
	public int getChildPosition(int position) {
		Integer cached = childPositionCache.get(position);
		if (cached != null) {
			return cached.intValue();
		}
		int result = 0;
		for (int i = 0, count = 0; i < getSectionCount(); i++) {
			int itemCount = getCachedSectionItemCount(i) + 1;
            if (position >= count && position < count + itemCount) {
            	// Header positions give -1; in the example above, position 4 gives child 0 of
            	// section 1.
            	result = (position - count - 1);
            	childPositionCache.put(position, result);
            	return result;
            }
            count = count + itemCount;
		}
		// Out-of-range positions give 0 and are not cached.
		return result;
	}

	@Override
	public final Object getItem(int position) {
		// For a header position this calls getChild with child -1, so getChild and getChildId must
		// accept -1.
		return getChild(getSectionForPosition(position), getChildPosition(position));
	}
	
	/**
	 * @see {@link ListAdapter#getItemId(int)}
	 */
	public abstract long getChildId(int section, int position);

	/**
	 * Returns the number sections the adapter contains. 
	 */
	public abstract int computeSectionCount();

	@Override
	public final long getItemId(int position) {
		return getChildId(getSectionForPosition(position), getChildPosition(position));
	}
	
	/**
	 * Returns the type for a view at this given section and position. Use this to optimize the generation of
	 * your views in {@link #getChildView(int, int, View, ViewGroup)}. The default implementation returns
	 * the shared child view type.
	 */
	public int getChildViewType(int section, int position) {
		return childViewType;
	}
	
	/**
	 * Returns the item for the given position within the given section.
	 */
	public abstract Object getChild(int section, int position);
	
	/**
	 * Returns the view type for the header of the given section. The default implementation returns
	 * the shared section view type.
	 */
	@Override
	public int getSectionViewType(int section) {
		return sectionViewType;
	}
    
	/**
	 * Returns the offset added to the section header view types; it is also counted in {@link #getViewTypeCount()}.
	 * The default implementation returns 1.
	 */
	public int getHeaderViewTypeCount() {
		return 1;
	}
	
	/**
	 * Returns the section view for the given position. Be sure to set the position in the text-View or similar. 
	 */
	@Override
	public abstract View getSectionView(int section, View convertView, ViewGroup parent);
	
	/**
	 * Returns the number of items in the given section.
	 */
	public abstract int getSectionItemCount(int section);

	/**
	 * Returns the actual views containing the data for the given position. Use {@link #getSectionForPosition(int)} and
	 * {@link #getChildPosition(int)} to get the the section and position within the section respectively.
	 */
	public abstract View getChildView(int section, int position, View convertView, ViewGroup parent);
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (isSectionHeader(position)) {
			return getSectionView(getSectionForPosition(position), convertView, parent);
		} else {
			return getChildView(getSectionForPosition(position), getChildPosition(position), convertView, parent);
		}
	}
	
	public int cachedSectionCount = -1;
	private int getSectionCount() {
		// Computed once, then held until the next notify call.
		if (cachedSectionCount >= 0) return cachedSectionCount;
		cachedSectionCount = computeSectionCount();
		return cachedSectionCount;
	}
	
	private int getCachedSectionItemCount(int section) {
		Integer size = sectionItemCountCache.get(section);
		if (size != null) {
			return size.intValue();
		} else {
			int itemCount = getSectionItemCount(section);
			sectionItemCountCache.put(section, itemCount);
			return itemCount;
		}
	}
	
	@Override
	public final int getItemViewType(int position) {
		if (isSectionHeader(position)) {
			// Header types are offset by getHeaderViewTypeCount. With the defaults, children get
			// type 0, headers type 1, and getViewTypeCount is 2. ListView needs every type in [0,
			// getViewTypeCount), so overrides must keep that.
			return getHeaderViewTypeCount() + getSectionViewType(getSectionForPosition(position));
		} else {
			return getChildViewType(getSectionForPosition(position), getChildPosition(position));
		}
	}
	
	public int mCount = -1;
	@Override
	public final int getCount() {
		// Cached until the next notify call.
		if (mCount >= 0) return mCount;
		int res = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			int itemCount = getCachedSectionItemCount(i);
			res += (itemCount + 1);
		}
		mCount = res;
		return res;
	}
	
	@Override
	public final int getViewTypeCount() {
		return getHeaderViewTypeCount() + getSectionViewTypeCount();
	}
	
	/**
	 * Added to {@link #getHeaderViewTypeCount()} to give the total view type count. The default implementation returns 1.
	 */
	public int getSectionViewTypeCount() {
		return 1;
	}
	
	@Override
	public void notifyDataSetChanged() {
		// Caches are cleared before super notifies observers, so they re-read fresh counts.
		sectionByPositionCache.clear();
		childPositionCache.clear();
		sectionItemCountCache.clear();
		mCount = -1;
		cachedSectionCount = -1;
		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated() {
		sectionByPositionCache.clear();
		childPositionCache.clear();
		sectionItemCountCache.clear();
		mCount = -1;
		cachedSectionCount = -1;
		super.notifyDataSetInvalidated();
	}
}
