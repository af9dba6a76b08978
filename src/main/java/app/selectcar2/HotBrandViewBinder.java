/*
 * Binds a hot brand element into its horizontal strip cell, putting the name into the title and
 * loading the logo URL through ImageLoader with a transparent placeholder.
 */
package app.selectcar2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.select.car.library.AscSelectBrandActivity;
import cn.callalin.android.select.car.library.R;
import cn.callalin.android.select.car.library.model.entity.AscBrandEntity;
import cn.callalin.android.select.car.library.widget.AscHorizontalElementView;

import image.ImageLoader;

public class HotBrandViewBinder implements AscHorizontalElementView.ElementBinder<AscBrandEntity> {

    public final AscSelectBrandActivity activity;

    public HotBrandViewBinder(AscSelectBrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bindItem(View convertView, AscBrandEntity element, int index) {
        ImageView ivLogo = (ImageView) convertView.findViewById(R.id.hot_brand_header_item_image);
        TextView tvName = (TextView) convertView.findViewById(R.id.hot_brand_header_item_title);

        // The views are looked up first, but a null element returns before anything is set, so a
        // reused cell keeps its earlier text and image.
        if (element == null) {
            return;
        }
        tvName.setText(element.getName());
        ImageLoader.displayImage(ivLogo, element.getLogoUrl(), R.drawable.asc__placeholder_transparent);
    }
}
