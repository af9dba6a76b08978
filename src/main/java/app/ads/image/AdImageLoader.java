/*
 * Fills each ad item's logic model with size-annotated image records before display. preloadImages
 * walks the ad's item list and asks the shared image cache for the size of the icon, the media
 * first frame, the main image and every extra content image. The icon record only goes into
 * setIcon, while the other records found are also collected in the model's image list. The time
 * spent on each item is then stored on its model.
 */
package app.ads.image;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;

import adsdk.AdSdkHolder;

import android.support.annotation.RestrictTo;

import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdItemImages;
import cn.callalin.android.sdk.advert.bean.AdItemMedia;
import cn.callalin.android.sdk.advert.bean.Advert;
import cn.callalin.android.sdk.priv.data.model.AdItemLogicModel;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

import qx.E_2;
import imagesize.ImageSize;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AdImageLoader {
    public final Advert ad;

    /**
     * Returns a new record holding the URL and the cached width and height, or null when the URL
     * is null or empty or the cache has no size for it.
     */
    private final AdItemImages loadImage(final String url) {
        try {
            AdItemImages images = null;
            if (url != null) {

                if (!StringUtils.isEmpty(url)) {
                    ImageSize size = AdSdkHolder.INSTANCE.imageCache().getImageSize(url);
                    if (size != null) {
                        images = new AdItemImages(url);
                        images.setWidth(size.getWidth());
                        images.setHeight(size.getHeight());
                    }

                    return images;
                }
            }

            return null;
        } catch (Throwable thrown) {
            // Any failure, including checked ones from the size lookup, leaves this method
            // unchecked; writing throw lets the compiler see that the branch ends here.
            throw rethrow(thrown);
        }
    }

    public final void preloadImages() {
        if (CollectionUtils.isEmpty(ad.getList())) {
            return;
        }

        Iterator items = this.ad.getList().iterator();

        while (items.hasNext()) {
            AdItem item = (AdItem) items.next();
            long startTime = System.currentTimeMillis();
            AdItemLogicModel model = item.getAdItemLogicModel$advert_sdk_release();
            // Cleared first so that calling preloadImages again on the same ad does not add each
            // image twice.
            model.getAllImagesNoAvatar().clear();
            AdItemImages loaded = this.loadImage(item.getContent().getIcon());
            if (loaded != null) {
                model.setIcon(loaded);
            }

            AdItemMedia media = item.getContent().getMedia();
            // A missing media object passes null, which loadImage turns into null, so the first
            // frame is simply skipped.
            loaded = this.loadImage(media != null ? media.getFirstFrame() : null);
            if (loaded != null) {
                model.setFirstFrame(loaded);
                model.getAllImagesNoAvatar().add(loaded);
            }

            if (StringUtils.isNotEmpty(item.getContent().getImage())) {
                loaded = this.loadImage(item.getContent().getImage());
                if (loaded != null) {
                    model.setImage(loaded);
                    model.getAllImagesNoAvatar().add(loaded);
                }
            }

            Iterator contentImages = item.getContent().getImages().iterator();

            while (contentImages.hasNext()) {
                AdItemImages contentImage = (AdItemImages) contentImages.next();
                if (StringUtils.isNotEmpty(contentImage.getImage())) {
                    loaded = this.loadImage(contentImage.getImage());
                    if (loaded != null) {
                        model.getAllImagesNoAvatar().add(loaded);
                    }
                }
            }

            // The elapsed milliseconds include every size lookup made for this item.
            model.setImageDownloadTime(System.currentTimeMillis() - startTime);
        }

    }

    public AdImageLoader(@NotNull Advert ad) {
        E_2.x(ad, "ad");
        this.ad = ad;
    }

    // Rethrows any throwable without declaring checked exceptions
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
