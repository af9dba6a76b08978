/*
 * Supplies the banner row of the home page list. Each bind builds ad display options, registers a
 * scroll listener while the adapter's flag is unset, and asks the shared AdManager to load an ad
 * into the row's AdView. Load results come back through a BannerAdListener bound to the same
 * holder, which shows or hides the fallback image. The scrollListenerAdded flag is read on every
 * bind, and this class changes it only through the static setter.
 */
package homepage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.callalin.android.sdk.advert.ad.AdManager;
import base.BaseRecyclerAdapter;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.drunkremind.android.lib.R;
import model.BannerData;

public class BannerAdAdapter extends BaseRecyclerAdapter<BannerData, BannerAdAdapter.BannerViewHolder> {
	public Context context;
	/**
	 * Starts false. While it stays false, every bind registers another BannerScrollListener.
	 */
	public boolean scrollListenerAdded;

	public BannerAdAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Static setter that returns the value it stored, so a caller can assign and test the flag in
	 * one expression.
	 */
	public static boolean setScrollListenerAdded(BannerAdAdapter adapter, boolean scrollListenerAdded) {
		adapter.scrollListenerAdded = scrollListenerAdded;
		return scrollListenerAdded;
	}

	public static Context getContext(BannerAdAdapter adapter) {
		return adapter.context;
	}

	@NonNull
	@Override
	public BannerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		View itemView = inflater.inflate(R.layout.optimus__homepage_advert_item, parent, false);
		return new BannerViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(@NonNull BannerViewHolder holder, @NonNull BannerData element) {
		// Options are rebuilt on every bind. The builder argument, the grey normal dot, the 7 dp
		// dot size and the 1000 ms scroll duration are fixed here, and the selected dot takes the
		// app's main colour resource.
		AdOptions.Builder optionsBuilder = new AdOptions.Builder(95);
		holder.adBanner.setForeverLoop(true);
		optionsBuilder.setAdDotNormalColor(0xff888888);
		optionsBuilder.setAdDotSelectedColor(this.context.getResources().getColor(R.color.optimus__main_color));
		optionsBuilder.setAdDotSizeInDp(7);
		optionsBuilder.setAdItemScrollDurationMs(1000);
		if (!scrollListenerAdded) {
			holder.adBanner.addScrollListener(new BannerScrollListener(this), -2, true);
		}
		// The listener keeps this holder, so its callbacks change the fallback image of the row
		// that asked for the load.
		AdManager.getInstance().loadAd(holder.adBanner, optionsBuilder.build(), new BannerAdListener(this, holder));
	}

	/**
	 * Finds the ad view and the fallback image once, when the item layout is inflated. The static
	 * getters are how the listener classes reach these views.
	 */
	static class BannerViewHolder extends RecyclerView.ViewHolder {
		@NonNull
		public AdView adBanner;
		@NonNull
		public ImageView defaultAdImage;

		public BannerViewHolder(@NonNull View itemView) {
			super(itemView);
			adBanner = (AdView) itemView.findViewById(R.id.ad_banner);
			defaultAdImage = (ImageView) itemView.findViewById(R.id.default_ad_iv);
		}

		public static AdView getAdBanner(BannerViewHolder holder) {
			return holder.adBanner;
		}

		public static ImageView getDefaultAdImage(BannerViewHolder holder) {
			return holder.defaultAdImage;
		}
	}

}
