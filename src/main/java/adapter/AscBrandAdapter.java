package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import cn.callalin.android.select.car.library.R;
import cn.callalin.android.select.car.library.model.entity.AscBrandEntity;
import cn.callalin.android.select.car.library.widget.PinnedHeaderListView;

import image.ImageLoader;

/** The brands under the first letters of their names, which the letter bar jumps to. */
public class AscBrandAdapter extends PinnedHeaderListView.GroupAdapter<List<AscBrandEntity>, AscBrandEntity> {
    private final Context context;

    public AscBrandAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected List<AscBrandEntity> getChildren(List<AscBrandEntity> group) {
        return group;
    }

    /** The group of the brands whose letter is the one given; -1 when there is none. */
    public int getSectionForLetter(char letter) {
        for (int i = 0; i < getGroupCount(); i++) {
            String groupLetter = getGroupItem(i).get(0).getLetter();
            if (groupLetter != null && groupLetter.equalsIgnoreCase(String.valueOf(letter))) {
                return i;
            }
        }
        return -1;
    }

    /** The row of the group's header; -1 when there is no such group. */
    public int getPositionForSection(int section) {
        return getPositionForGroup(section);
    }

    @Override
    protected View getGroupView(List<AscBrandEntity> group, View convertView, ViewGroup parent) {
        return AscCarAdapter.groupView(context, group.get(0).getLetter(), convertView, parent);
    }

    @Override
    protected View getChildView(AscBrandEntity brand, int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.asc__select_brand_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.asc__brand_name)).setText(brand.getName());
        ImageLoader.displayImage((ImageView) convertView.findViewById(R.id.asc__brand_logo), brand.getLogoUrl(),
                R.drawable.asc__placeholder_transparent);
        return convertView;
    }
}
