/*
 * Shows the topic recommendation row. The holder attaches a TopicItemBinder to its
 * HorizontalElementView once, at creation. Each bind then attaches a TopicRecommendClickListener
 * and passes in the topic list. The click listener reads this adapter's context through the static
 * getContext to log events and launch screens.
 */
package homepage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.BaseRecyclerAdapter;
import cn.callalin.android.optimus.lib.views.HorizontalElementView;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.model.entity.TopicRecommend;
import model.TopicData;

public class TopicRecommendAdapter extends BaseRecyclerAdapter<TopicData, TopicRecommendAdapter.TopicRecommendViewHolder> {

	public Context context;

	public TopicRecommendAdapter(Context context) {
		this.context = context;
	}

	@NonNull
	@Override
	public TopicRecommendViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		View itemView = inflater.inflate(R.layout.optimus__homepage_topic_recommendation_item, parent, false);
		return new TopicRecommendViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(@NonNull TopicRecommendViewHolder holder, @NonNull TopicData element) {
		// A list with fewer than four topics leaves the row unbound. Unlike the brand row, a
		// longer list is passed whole, not trimmed.
		if (element.getTopics() != null && element.getTopics().size() >= 4) {
			// A new click listener is created on every bind, while the binder from the holder is
			// reused.
			TopicRecommendViewHolder.getTopicRecommendView(holder).setOnItemClickListener(new TopicRecommendClickListener(this));
			TopicRecommendViewHolder.getTopicRecommendView(holder).setData(element.getTopics());
		}
	}

	static class TopicRecommendViewHolder extends RecyclerView.ViewHolder {
		public HorizontalElementView<TopicRecommend> topicRecommendView;

		public TopicRecommendViewHolder(@NonNull View itemView) {
			super(itemView);
			topicRecommendView = (HorizontalElementView) itemView.findViewById(R.id.topic_recommend_hev);
			// The binder is set once here because it does not depend on the bound data; only the
			// data and the click listener change per bind.
			this.topicRecommendView.setAdapter(new TopicItemBinder(this));
		}

		public static HorizontalElementView getTopicRecommendView(TopicRecommendViewHolder holder) {
			return holder.topicRecommendView;
		}
	}

	public static Context getContext(TopicRecommendAdapter adapter) {
		return adapter.context;
	}
}
