/*
 * Renders a BarItem as a titled section bar. Create inflates the bar layout into a holder that
 * caches the divider and title views. Bind copies the item's title into the title view and shows
 * or hides the top divider, reaching both views through the holder's static getters.
 */
package homepage;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.BaseRecyclerAdapter;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.model.entity.BarItem;

public class BarItemAdapter extends BaseRecyclerAdapter<BarItem, BarItemAdapter.BarViewHolder> {

	@Override
	public void onBindViewHolder(@NonNull BarViewHolder holder, @NonNull BarItem element) {
		// GONE, unlike INVISIBLE, also removes the space the divider takes, so a bar without a
		// divider sits directly under the row above it.
		BarViewHolder.getTopDivider(holder).setVisibility(element.isShowTopDivider() ? View.VISIBLE : View.GONE);
		BarViewHolder.getTitleView(holder).setText(element.getTitle());
	}

	@NonNull
	@Override
	public BarViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		View itemView = inflater.inflate(R.layout.optimus__bar_item, parent, false);
		return new BarViewHolder(itemView);
	}

	/**
	 * Views are looked up once when the holder is created, so binding does not repeat
	 * findViewById.
	 */
	static class BarViewHolder extends RecyclerView.ViewHolder {
		public View topDivider;
		public TextView tvTitle;

		public BarViewHolder(@NonNull View itemView) {
			super(itemView);
			topDivider = itemView.findViewById(R.id.top_grey_divider);
			tvTitle = (TextView) itemView.findViewById(R.id.tv_bar_title);
		}

		public static View getTopDivider(BarViewHolder holder) {
			return holder.topDivider;
		}

		public static TextView getTitleView(BarViewHolder holder) {
			return holder.tvTitle;
		}
	}
}
