/*
 * Supplies the header rows of a sectioned city list as TextViews inflated from a header layout and
 * labelled through the base class's cached getSectionTitle.
 */
package app.selectcity.adapter;

import app.selectcity.model.CityListItem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.framework.core.R;

import java.util.List;

/**
 * 分组的选择城市列表
 */
public class SectionHeaderCityAdapter extends CityListAdapter {
    public SectionHeaderCityAdapter(Context context, List<CityListItem> items) {
        super(context, items);
    }

    @Override
    public TextView getSectionHeaderView(int position, View convertView, ViewGroup parent) {
        // A passed-in view is reused as is; only a fresh inflate gets match-parent width and
        // wrap-content height.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.select_city__list_section_header, null);
            convertView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        }
        TextView view = (TextView) convertView;
        view.setText(getSectionTitle(position));
        return view;
    }
}
