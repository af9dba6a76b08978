/*
 * Shows the brand recommendation row on the home page. Bind takes the first five brands of a
 * BrandRecommendation and hands them to a HorizontalElementView. It wires in a BrandItemBinder to
 * draw the cells and a BrandItemClickListener to handle taps. Both helpers keep this adapter and
 * read its context through the static getContext, so the context given to the constructor is the
 * one used to log events and launch filter screens.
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
import cn.callalin.drunkremind.android.lib.model.entity.BrandRecommendation;
import cn.callalin.drunkremind.android.model.CarBrandInfo;

import java.util.List;

public class BrandRecommendAdapter extends BaseRecyclerAdapter<BrandRecommendation, BrandRecommendAdapter.BrandRecommendViewHolder> {

	public Context context;

	public BrandRecommendAdapter(Context context) {
		this.context = context;
	}

	@NonNull
	@Override
	public BrandRecommendViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		View itemView = inflater.inflate(R.layout.optimus__homepage_brand_recommendation_item, parent, false);
		return new BrandRecommendViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(@NonNull BrandRecommendViewHolder holder, @NonNull BrandRecommendation brandRecommendation) {
		// A list with fewer than five brands is skipped entirely and leaves the row unbound. A
		// longer list is cut to five: for example, eight brands show only indices 0 to 4.
		if (brandRecommendation.getBrandList() == null || brandRecommendation.getBrandList().size() < 5) {
			return;
		}
		// subList returns a view backed by the original list, not a copy, so later changes to that
		// list show through.
		List<CarBrandInfo> subList = brandRecommendation.getBrandList().subList(0, 5);
		// A new binder and a new click listener are created on every bind.
		BrandRecommendViewHolder.getBrandRecommendView(holder).setAdapter(new BrandItemBinder(this));
		BrandRecommendViewHolder.getBrandRecommendView(holder).setOnItemClickListener(new BrandItemClickListener(this));
		BrandRecommendViewHolder.getBrandRecommendView(holder).setData(subList);
	}

	/**
	 * Caches the HorizontalElementView found in the inflated item layout; the static getter hands
	 * it to bind.
	 */
	static class BrandRecommendViewHolder extends RecyclerView.ViewHolder {
		public HorizontalElementView<CarBrandInfo> brandRecommendView;

		public BrandRecommendViewHolder(@NonNull View itemView) {
			super(itemView);
			brandRecommendView = (HorizontalElementView) itemView.findViewById(R.id.hev_brand_recommendation);
		}

		public static HorizontalElementView getBrandRecommendView(BrandRecommendViewHolder holder) {
			return holder.brandRecommendView;
		}
	}

	public static Context getContext(BrandRecommendAdapter adapter) {
		return adapter.context;
	}
}
