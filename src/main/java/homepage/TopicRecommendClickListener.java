/*
 * Routes a tap on a topic cell. A topic with a title logs two statistics events, then the topic's
 * item id picks the destination. Ids 1 to 4 open the filter screen with preset parameters, and any
 * other id navigates to the topic's action URL through UrlRouter. A null topic does nothing.
 */
package homepage;

import android.view.View;

import app.stat.OptimusStatistics;
import filter.FilterLauncher;
import cn.callalin.android.optimus.lib.views.HorizontalElementView;
import cn.callalin.drunkremind.android.lib.buycar.FilterParam;
import cn.callalin.drunkremind.android.lib.model.entity.TopicRecommend;
import cn.callalin.android.core.activity.UrlRouter;
import cn.callalin.android.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicRecommendClickListener implements HorizontalElementView.OnItemClickListener<TopicRecommend> {

	public final TopicRecommendAdapter adapter;

	public TopicRecommendClickListener(TopicRecommendAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(View view, List<TopicRecommend> list, TopicRecommend topicRecommend, int position) {
		if (topicRecommend != null) {
			// Events are logged only for a non-empty title, because the title forms part of each
			// event name.
			if (StringUtils.isNotEmpty(topicRecommend.getTitle())) {
				OptimusStatistics.onEvent(TopicRecommendAdapter.getContext(adapter), "ershouche-6",  "点击 主题推荐-" + topicRecommend.getTitle());
				OptimusStatistics.onEvent(TopicRecommendAdapter.getContext(adapter), "optimus", "首页-" + topicRecommend.getTitle());
			}
			// Cases 1 to 3 differ only in the single label value put in the list. The local named
			// brandNames carries labels in those cases and a level in case 4.
			switch (topicRecommend.getItemId()) {
				case 1:
					FilterParam fp = new FilterParam();
					List<String> brandNames = new ArrayList<>();
					brandNames.add("8");
					fp.setLabel(brandNames);
					// Every filter case passes -1 as the last argument, the same value the brand
					// strip uses for a single brand.
					FilterLauncher.launch(TopicRecommendAdapter.getContext(adapter), fp, -1);
					break;
				case 2:
					fp = new FilterParam();
					brandNames = new ArrayList<>();
					brandNames.add("7");
					fp.setLabel(brandNames);
					FilterLauncher.launch(TopicRecommendAdapter.getContext(adapter), fp, -1);
					break;
				case 3:
					fp = new FilterParam();
					brandNames = new ArrayList<>();
					brandNames.add("6");
					fp.setLabel(brandNames);
					FilterLauncher.launch(TopicRecommendAdapter.getContext(adapter), fp, -1);
					break;
				// Case 4 sets a level plus price bounds of 5 to 10 and displacement bounds of 1.0
				// to 1.6, and no label.
				case 4:
					fp = new FilterParam();
					brandNames = new ArrayList<>();
					brandNames.add("2");
					fp.setLevel(brandNames);
					fp.setMinPrice(5);
					fp.setMaxPrice(10);
					fp.setMinDisplacement(1.0f);
					fp.setMaxDisplacement(1.6f);
					FilterLauncher.launch(TopicRecommendAdapter.getContext(adapter), fp, -1);
					break;
				// Any id not listed, including 0 or a negative id, falls back to the action URL.
				default:
					UrlRouter.navigate(topicRecommend.getActionUrl());
					break;
			}
		}
	}
}
