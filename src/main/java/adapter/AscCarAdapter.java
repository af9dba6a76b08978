package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import cn.callalin.android.select.car.library.R;
import cn.callalin.android.select.car.library.model.entity.AscCarEntity;
import cn.callalin.android.select.car.library.widget.PinnedHeaderListView;

/** A serial's cars under their model years, each with its guide price. */
public class AscCarAdapter extends PinnedHeaderListView.GroupAdapter<List<AscCarEntity>, AscCarEntity> {
    private final Context context;

    public AscCarAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected List<AscCarEntity> getChildren(List<AscCarEntity> group) {
        return group;
    }

    @Override
    protected View getGroupView(List<AscCarEntity> group, View convertView, ViewGroup parent) {
        return groupView(context, context.getString(R.string.asc__car_year, group.get(0).getYear()), convertView, parent);
    }

    @Override
    protected View getChildView(AscCarEntity car, int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        String price = car.getPrice() > 0 ? context.getString(R.string.asc__car_price, car.getPrice()) : null;
        return rowView(context, car.getName(), price, convertView, parent);
    }

    static View groupView(Context context, String name, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.asc__select_group_header, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.asc__group_name)).setText(name);
        return convertView;
    }

    static View rowView(Context context, String name, String price, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.asc__select_serial_car_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_select_serial_car_name)).setText(name);
        ((TextView) convertView.findViewById(R.id.tv_select_serial_car_price)).setText(price);
        return convertView;
    }
}
