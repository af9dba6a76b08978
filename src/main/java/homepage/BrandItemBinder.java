/*
 * Fills one cell of the brand recommendation strip. A brand id of zero or below marks the "more"
 * cell, which gets a local drawable and fixed text. A real brand gets its remote small logo and
 * its name. A null item leaves the cell untouched.
 */
package homepage;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.stat.ImageLoader;
import cn.callalin.android.optimus.lib.views.HorizontalElementView;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.model.CarBrandInfo;
import cn.callalin.android.core.utils.StringUtils;

public class BrandItemBinder implements HorizontalElementView.ItemBinder<CarBrandInfo> {

	public final BrandRecommendAdapter adapter;

	public BrandItemBinder(BrandRecommendAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void bindItem(View itemView, CarBrandInfo carBrandInfo, int position) {
		ImageView imageView = (ImageView) itemView.findViewById(R.id.item_image);
		TextView textView = (TextView) itemView.findViewById(R.id.item_title);

		if (carBrandInfo == null) {
			return;
		}
		// BrandItemClickListener uses this same test (id zero or below) to open the unfiltered
		// filter screen.
		if (carBrandInfo.brand <= 0) {
			imageView.setScaleType(ImageView.ScaleType.CENTER);
			imageView.setImageResource(R.drawable.optimus__more_hot_brand);
			textView.setText("更多");
		} else {
			// When the small logo URL is missing or empty, neither the image nor the name is set
			// for a real brand.
			if (carBrandInfo.logoUrl != null && !TextUtils.isEmpty(carBrandInfo.logoUrl.small)) {
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				ImageLoader.display(imageView, carBrandInfo.logoUrl.small);
				if (StringUtils.isNotEmpty(carBrandInfo.brandName)) {
					textView.setText(carBrandInfo.brandName);
				}
			}
		}
	}
}
