/*
 * Renders point-of-interest search results as list rows, each showing a name and an address. Rows
 * are reused through a view holder kept in the view's tag, so inflation and view lookups happen
 * only once per recycled row. Names containing the app's current-location string get a highlight
 * color, so that entry stands out from the other results.
 */
package cn.callalin.android.mars.uicore.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.R;

import com.baidu.mapapi.search.core.PoiInfo;

public class LocationSearchResultAdapter extends ArrayListAdapter<PoiInfo> {

    public LocationSearchResultAdapter(final Context context) {
        super(context);
    }

    @Override
    public View getView(int location, View view, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A null view means no row is available for reuse; otherwise the holder stored in the tag
        // on first inflation supplies both text views.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.mars__item_location_serach_result, null);
            viewHolder = new ViewHolder();
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.addressView = (TextView) view.findViewById(R.id.tv_title_address);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final PoiInfo poiInfo = getItem(location);
        viewHolder.tvTitle.setText(poiInfo.name);
        viewHolder.addressView.setText(poiInfo.address);

        String currentLocation = CallalinConfig.getContext().getString(R.string.mars__current_location_string);
        // Both branches set a color because a recycled row keeps the color of its last item; a
        // null or empty name always gets the default color.
        if (!StringUtils.isEmpty(poiInfo.name) && poiInfo.name.contains(currentLocation)) {
            viewHolder.tvTitle.setTextColor(Color.parseColor("#1dacf9"));
        } else {
            viewHolder.tvTitle.setTextColor(Color.parseColor("#333333"));
        }

        return view;
    }

    private static class ViewHolder {
        private TextView tvTitle;
        private TextView addressView;
    }
}
