/*
 * Backs a city picker list whose rows are either section headers (data type 0) or cities. getView
 * builds header rows through the subclass hook getSectionHeaderView and city rows from a fixed
 * layout, keeping child views in a ViewHolder tag. The pinned header list asks
 * getSectionForPosition, isSectionHeader and getSectionTitle, whose titles are cached per section
 * and dropped by replaceItems.
 */
package app.selectcity.adapter;

import app.selectcity.model.CityListItem;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.callalin.android.framework.core.R;
import cn.callalin.android.selectcity.Area;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表适配器，数据类型为 0 的项为分组头
 */
public abstract class CityListAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderAdapter {

    public final Context mContext;
    public List<CityListItem> items = new ArrayList<>();
    public SparseArray<String> sectionTitles;

    public CityListAdapter replaceItems(List<CityListItem> items) {
        this.items.clear();
        // Old titles would otherwise label a reused section index after the rows change.
        sectionTitles.clear();
        if (CollectionUtils.isNotEmpty(items)) {
            this.items.addAll(items);
        }
        // The adapter itself is returned for chaining; nothing here calls notifyDataSetChanged.
        return this;
    }


    public CityListAdapter(Context context, List<CityListItem> items) {
        mContext = context;
        if (CollectionUtils.isNotEmpty(items)) {
            this.items.addAll(items);
        }
        sectionTitles = new SparseArray<>();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs each view type to lie in 0..1 here, so every item's data type must be 0
        // or 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getDataType();
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityListItem item = items.get(position);
        ViewHolder viewHolder;
        View view;
        View finalView;
        // ListView hands back only views of the same type, so the holder in the tag matches this
        // row's layout.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            if (item.getDataType() == 0) {
                view = getSectionHeaderView(position, null, parent);
                // The header gets list params -1, -2 (match parent, wrap content) and must be a
                // TextView; its holder keeps line null, which is read only for city rows.
                view.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
                viewHolder.titleView = (TextView) view;
            } else {
                view = View.inflate(mContext, R.layout.select_city__list_item, null);
                viewHolder.titleView = (TextView) view.findViewById(R.id.item_title);
                viewHolder.line = view.findViewById(R.id.line);
            }
            view.setTag(viewHolder);
            finalView = view;
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            finalView = convertView;
        }
        if (item.getDataType() == 0) {
            viewHolder.titleView.setText(items.get(position).getSection().getTitle());
        } else {
            Area area = items.get(position).getArea();
            viewHolder.titleView.setText(area.getAreaName());
            // The divider hides before a new section and shows on the last row; in [header, city,
            // city, header, city], position 2 hides it while positions 1 and 4 show it.
            if (position != getCount() - 1
                    && items.get(position + 1).getDataType() == 0) {
                viewHolder.line.setVisibility(View.GONE);
            } else {
                viewHolder.line.setVisibility(View.VISIBLE);
            }
        }
        return finalView;
    }

    @Override
    public int getSectionForPosition(int position) {
        return items.get(position).getSectionIndex();
    }

    @Override
    public int getSectionHeaderType(int sectionIndex) {
        return 0;
    }

    @Override
    public boolean isSectionHeader(int position) {
        return items.get(position).getDataType() == 0;
    }

    public String getSectionTitle(int section) {
        String title = sectionTitles.get(section);
        if (StringUtils.isEmpty(title)) {
            // On a cache miss every row is scanned and the last matching header wins; with no
            // match null comes back and nothing is cached.
            for (CityListItem item : items) {
                if (item.getDataType() == 0 && item.getSectionIndex() == section) {
                    title = item.getSection().getTitle();
                    sectionTitles.put(section, title);
                }
            }
        }
        return title;
    }

    /** The view of the header row at position. */
    public abstract View getSectionHeaderView(int position, View convertView, ViewGroup parent);

    static class ViewHolder {
        public TextView titleView;
        public View line;
    }
}
