package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import cn.callalin.android.select.car.library.R;
import cn.callalin.android.select.car.library.model.entity.AscSerialEntity;
import cn.callalin.android.select.car.library.model.entity.AscSerialGroupEntity;
import cn.callalin.android.select.car.library.widget.PinnedHeaderListView;

/** A brand's serials under their makers' names, each with its price range when asked for. */
public class AscSerialAdapter extends PinnedHeaderListView.GroupAdapter<AscSerialGroupEntity, AscSerialEntity> {
    private final Context context;
    private final boolean showPrice;

    public AscSerialAdapter(Context context, List<AscSerialGroupEntity> data, boolean showPrice) {
        this.context = context;
        this.showPrice = showPrice;
        setData(data);
    }

    @Override
    protected List<AscSerialEntity> getChildren(AscSerialGroupEntity group) {
        return group.getSerialList();
    }

    @Override
    protected View getGroupView(AscSerialGroupEntity group, View convertView, ViewGroup parent) {
        return AscCarAdapter.groupView(context, group.getName(), convertView, parent);
    }

    @Override
    protected View getChildView(AscSerialEntity serial, int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        String price = showPrice && serial.getMaxPrice() > 0
                ? context.getString(R.string.asc__price_range, serial.getMinPrice(), serial.getMaxPrice()) : null;
        return AscCarAdapter.rowView(context, serial.getName(), price, convertView, parent);
    }
}
