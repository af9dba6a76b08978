/*
 * Runnable that fills the related-car area of a news detail view. It fetches the series that match
 * the keyword, reveals the section header and divider, and clears the container. It then inflates
 * one clickable column per series, showing the logo, the name and the price range. Running it
 * again rebuilds the columns rather than appending to them.
 */
package app.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ImageDisplayer;
import app.ui.UiUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.qichetoutiao.lib.AppResources;
import cn.callalin.android.qichetoutiao.lib.AppResources.ResourceIds;
import cn.callalin.android.qichetoutiao.lib.detail.CarSerials;
import cn.callalin.android.qichetoutiao.lib.detail.NewsDetailView;

import java.util.ArrayList;
import java.util.List;

// Shows up to three related car series in equal-width columns.
public class CarSerialsRenderer implements Runnable {

    public final NewsDetailView newsDetailView;
    public final String keyword;

    public CarSerialsRenderer(NewsDetailView detailView, String keyword) {
        this.newsDetailView = detailView;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        List<CarSerials> carSerialsList = NewsDetailView.getRelatedCarSerials(newsDetailView, keyword);
        // With no series, nothing in the section is changed.
        if (CollectionUtils.isNotEmpty(carSerialsList)) {
            final View carTitleView = newsDetailView.findViewById(ResourceIds.news_details_text_car_serials);
            int idx = 0;
            // The divider is revealed only when the title view exists.
            if (carTitleView != null) {
                carTitleView.setVisibility(View.VISIBLE);
                newsDetailView.findViewById(ResourceIds.toutiao__divider_compete_car).setVisibility(View.VISIBLE);
            }

            LinearLayout carContent = (LinearLayout) newsDetailView
                    .findViewById(ResourceIds.news_details_article_car_content);
            // Without the container there is nowhere to place columns, though the header may
            // already have been made visible.
            if (carContent == null) {
                return;
            }
            // Clearing the old children keeps repeat runs from stacking duplicate columns.
            if (carContent.getChildCount() > 0) {
                carContent.removeAllViews();
            }
            carContent.setVisibility(View.VISIBLE);
            int size = carSerialsList.size() > 3 ? 3 : carSerialsList.size();
            // Screen width minus two 8dp margins, split in three. For example, a 1080px-wide
            // screen where 8dp converts to 24px gives (1080 - 48) / 3 = 344px per column.
            int carWidth = (newsDetailView.getResources().getDisplayMetrics().widthPixels - UiUtils.getPxByDipReal(8.0F) * 2) / 3;
            List<Long> serialIds = new ArrayList<>();
            while (idx < size && idx < 3) {
                final CarSerials carSerials = carSerialsList.get(idx);
                View carView = View.inflate(newsDetailView.getContext(), AppResources.layout.toutiao__item_related_car, null);
                final ImageView carLogo = (ImageView) carView
                        .findViewById(ResourceIds.related_car_logo);
                final TextView carName = (TextView) carView
                        .findViewById(ResourceIds.related_car_name);
                final TextView price = (TextView) carView.findViewById(ResourceIds.related_car_price);
                price.setText(UiUtils.formatPriceRange(carSerials.getMinPrice(), carSerials.getMaxPrice()));

                ImageDisplayer.display(carSerials.getImgUrl(), carLogo);
                carName.setText(carSerials.getName());
                serialIds.add(carSerials.getId());
                // The listener gets the full list and this series, not just the three that are
                // shown.
                carView.setOnClickListener(new CarSerialClickListener(this, carSerialsList, carSerials));
                // Stores the column's position under the item tag key.
                carView.setTag(ResourceIds.toutiao__tag_item, idx);
                // -2 is WRAP_CONTENT, so each column has a fixed width but its height follows its
                // content.
                carContent.addView(carView, new LinearLayout.LayoutParams(carWidth, -2));
                idx++;
            }
        }
    }
}
