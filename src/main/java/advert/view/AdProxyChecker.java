package advert.view;

import cn.callalin.android.sdk.advert.bean.AdItem;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class AdProxyChecker {
	/**
	 * A null item is never a proxy ad. Otherwise Intrinsics.areEqual decides from the item's type and
	 * "proxy-sdk".
	 */
	public static final boolean isProxyAd(@Nullable AdItem adItem) {
		return adItem != null && ((!Intrinsics.areEqual(adItem.getType(), "proxy-sdk") ? 0 : 1) != 0);
	}
}
