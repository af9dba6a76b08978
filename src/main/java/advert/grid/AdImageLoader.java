/*
 * Contract for putting an ad image into an AdImageView; loading may throw any exception.
 */
package advert.grid;

import cn.callalin.android.sdk.advert.view.AdImageView;

public interface AdImageLoader {
    /**
     * 将图片加载到给定的 AdImageView。
     */
    void load(AdImageView view) throws Exception;
}
