/*
 * Receives banner ad callbacks for one bound row. A successful load hides the row's fallback
 * image, and a dismissal or load error shows it again. Leaving the app through the ad records a
 * statistics event, using the global config context instead of the adapter's context.
 */
package homepage;

import android.view.View;

import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import java.util.List;

import app.stat.OptimusStatistics;
import optimus.OptimusConstants;

public class BannerAdListener implements AdListener {

	public final BannerAdAdapter adapter;
	public final BannerAdAdapter.BannerViewHolder holder;

	public BannerAdListener(BannerAdAdapter adapter, BannerAdAdapter.BannerViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onAdLoaded(List<AdItemHandler> adItemHandlers) {
		OptimusConstants.logDebug("onAdLoaded");
		// Only the fallback image's visibility changes here; the loaded handlers are not
		// inspected.
		BannerAdAdapter.BannerViewHolder.getDefaultAdImage(holder).setVisibility(View.GONE);
	}

	@Override
	public void onAdDismiss() {
		OptimusConstants.logDebug("onAdDismiss");
		BannerAdAdapter.BannerViewHolder.getDefaultAdImage(holder).setVisibility(View.VISIBLE);
	}

	@Override
	public void onReceiveError(Throwable throwable) {
		// The throwable is logged with the message before the default image is shown again.
		OptimusConstants.logError("onReceiveError", throwable);
		BannerAdAdapter.BannerViewHolder.getDefaultAdImage(holder).setVisibility(View.VISIBLE);
	}

	@Override
	public void onLeaveApp() {
		OptimusConstants.logDebug("onLeaveApp");
		OptimusStatistics.onEvent(CallalinConfig.getContext(), "optimus", "首页-banner");
	}
}
