package advert.view;

import cn.callalin.android.sdk.advert.bean.AdItem;

import org.jetbrains.annotations.Nullable;

import qx.E_2;

public final class AdProxyChecker {
	/**
	 * A null item is never a proxy ad. Otherwise E_2.n decides from the item's type and
	 * "proxy-sdk".
	 */
	public static final boolean isProxyAd(@Nullable AdItem adItem) {
		return adItem != null && ((!E_2.n(adItem.getType(), "proxy-sdk") ? 0 : 1) != 0);
	}
}
