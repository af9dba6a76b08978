// Stand-in for the maker's ad SDK's loader (its ad service is not rebuilt): the same as AdManager,
// every request answers "no ad".
package advertising;

import cn.callalin.android.sdk.advert.ad.AdManager;

public class AdLoader extends AdManager {
    private static final AdLoader INSTANCE = new AdLoader();

    public static AdLoader getInstance() {
        return INSTANCE;
    }
}
