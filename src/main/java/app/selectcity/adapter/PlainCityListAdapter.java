/*
 * Shows the city list without sections: every row reports section 0, none counts as a header, and
 * no header view is supplied.
 */
package app.selectcity.adapter;

import app.selectcity.model.CityListItem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 没有分区的列表Adapter
 */
public class PlainCityListAdapter extends CityListAdapter {
    public PlainCityListAdapter(Context context, List<CityListItem> items) {
        super(context, items);
    }

    @Override
    public View getSectionHeaderView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public int getSectionHeaderType(int sectionIndex) {
        return 0;
    }

    @Override
    public boolean isSectionHeader(int position) {
        // Overrides the base data-type check, so the pinned list never treats a row as a header.
        return false;
    }

}
