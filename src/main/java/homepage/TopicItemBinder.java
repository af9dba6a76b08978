/*
 * Fills one topic cell with its image, title and subtitle, setting each one only when its value is
 * non-empty. A null topic leaves the cell untouched.
 */
package homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.stat.ImageLoader;
import cn.callalin.android.optimus.lib.views.HorizontalElementView;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.model.entity.TopicRecommend;
import cn.callalin.android.core.utils.StringUtils;

public class TopicItemBinder implements HorizontalElementView.ItemBinder<TopicRecommend> {

	public final TopicRecommendAdapter.TopicRecommendViewHolder holder;

	public TopicItemBinder(TopicRecommendAdapter.TopicRecommendViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void bindItem(View itemView, TopicRecommend topicRecommend, int position) {
		// The null check comes before any view lookup, so a null topic costs no findViewById
		// calls.
		if (topicRecommend == null) {
			return;
		}
		ImageView imageView = (ImageView) itemView.findViewById(R.id.item_iv);
		TextView titleView = (TextView) itemView.findViewById(R.id.item_title);
		TextView subTitleView = (TextView) itemView.findViewById(R.id.item_sub_title);
		// An empty value leaves that view's existing content in place instead of clearing it.
		if (StringUtils.isNotEmpty(topicRecommend.getImageUrl())) {
			ImageLoader.display(imageView, topicRecommend.getImageUrl());
		}
		if (StringUtils.isNotEmpty(topicRecommend.getTitle())) {
			titleView.setText(topicRecommend.getTitle());
		}
		if (StringUtils.isNotEmpty(topicRecommend.getSubTitle())) {
			subTitleView.setText(topicRecommend.getSubTitle());
		}
	}
}
