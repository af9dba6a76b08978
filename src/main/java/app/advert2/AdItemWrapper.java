/*
 * Read-only view over a possibly null AdItem that flattens its nested content, media, logic model
 * and red-dot data into simple values. Accessors walk the chain and fall back to null, zero,
 * false, an empty string or an empty list when the item or a link is missing. The subtitle and
 * icon URL are read once in the constructor; everything else is read from the item on each call.
 */
package app.advert2;

import kttext.StringsKt;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;

import ktcollections.CollectionsKt;

import cn.callalin.android.sdk.advert.ad.reddot.RedDotInfo;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdItemContent;
import cn.callalin.android.sdk.advert.bean.AdItemContentAction;
import cn.callalin.android.sdk.advert.bean.AdItemImages;
import cn.callalin.android.sdk.advert.bean.AdItemMedia;
import cn.callalin.android.sdk.advert.bean.RedDot;
import cn.callalin.android.sdk.priv.data.model.AdItemLogicModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public class AdItemWrapper {
    public final AdItem adItem;

    @Nullable
    public final String iconUrl;

    @Nullable
    public final String subTitle;

    @Nullable
    public final String icon;

    public AdItemWrapper(@Nullable AdItem adItem) {
        // Subtitle and icon URL are captured here, so later changes to the item do not reach them.
        // With a null item all three stay null.
        this.adItem = adItem;
        AdItem subTitleSource = this.adItem;
        this.subTitle = subTitleSource != null ? subTitleSource.getSubTitle() : null;
        AdItem iconSource = this.adItem;
        this.iconUrl = iconSource != null ? iconSource.getItemIconUrl() : null;
        // icon holds the same value as iconUrl, so getIcon and getIconUrl return the same string.
        this.icon = this.iconUrl;
    }

    /**
     * The four empty static methods here only carry Kotlin deprecation metadata for properties of
     * this class and have no behaviour.
     */
    @kotlin.Deprecated(message = "\u8bf7\u4f7f\u7528subTitle")
    public static void getSubTitle$annotations() {
    }

    @kotlin.Deprecated(message = "\u6539\u4e3agetAllAdImages")
    public static void getTopImages$annotations() {
    }

    @kotlin.Deprecated(message = "\u8bf7\u4f7f\u7528adTitle")
    public static void getTxt$annotations() {
    }

    @kotlin.Deprecated(message = "\u8bf7\u4f7f\u7528iconUrl")
    public static void getUrl$annotations() {
    }

    @NotNull
    public final AdItemImages getFirstImage() {
        AdItemImages adItemImages;
        AdItemLogicModel adItemLogicModel;
        AdItem adItem = this.adItem;
        // A null item or logic model leaves the list null, which the empty check and the null
        // guard below both handle.
        List<AdItemImages> allImagesNoAvatar = (adItem == null || (adItemLogicModel = adItem.getAdItemLogicModel$advert_sdk_release()) == null) ? null : adItemLogicModel.getAllImagesNoAvatar();
        if (CollectionUtils.isEmpty(allImagesNoAvatar)) {
            // The fallback is a fresh AdItemImages, so this method never returns null. A null
            // first element is replaced the same way.
            return new AdItemImages(null, 1, null);
        }
        if (allImagesNoAvatar != null) {
            adItemImages = allImagesNoAvatar.get(0);
        } else {
            adItemImages = null;
        }
        return adItemImages != null ? adItemImages : new AdItemImages(null, 1, null);
    }

    @NotNull
    public final List<AdItemImages> getAllImagesNoAvatar() {
        AdItemLogicModel adItemLogicModel;
        List<AdItemImages> allImagesNoAvatar;
        AdItem adItem = this.adItem;
        // Returns the logic model's list as obtained, or an empty list when the item, its logic
        // model or the list is null.
        return (adItem == null || (adItemLogicModel = adItem.getAdItemLogicModel$advert_sdk_release()) == null || (allImagesNoAvatar = adItemLogicModel.getAllImagesNoAvatar()) == null) ? CollectionsKt.<AdItemImages>emptyList() : allImagesNoAvatar;
    }

    @NotNull
    public final List<AdItemImages> getAllImages() {
        // Delegates unchanged, so both methods return the same list.
        return getAllImagesNoAvatar();
    }

    @Nullable
    public final String getAdSubTitle() {
        return this.subTitle;
    }

    @Nullable
    public final String getSubTitle() {
        return this.subTitle;
    }

    @Nullable
    public final String getClickUrl() {
        AdItemContent content;
        AdItemContentAction action;
        AdItem adItem = this.adItem;
        if (adItem == null || (content = adItem.getContent()) == null || (action = content.getAction()) == null) {
            return null;
        }
        // The click URL is the action's text. It is null when the item, content or action is
        // missing.
        return action.getText();
    }

    public final int getAdId() {
        AdItem adItem = this.adItem;
        // A missing item gives 0. The long space id is narrowed to int, which keeps only its low
        // 32 bits, so ids above Integer.MAX_VALUE do not come back intact.
        return (int) (adItem != null ? adItem.getAdSpaceId() : 0L);
    }

    public final int getAdItemId() {
        AdItem adItem = this.adItem;
        if (adItem != null) {
            return adItem.getAdvertId();
        }
        return 0;
    }

    @Nullable
    public final String getIcon() {
        return this.icon;
    }

    @Nullable
    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final boolean isImage() {
        AdItem adItem = this.adItem;
        String type = adItem != null ? adItem.getType() : null;
        // The comparison is case-sensitive, unlike isMultiImage, so a type of "Image" gives false
        // here.
        return Intrinsics.areEqual(type, "image");
    }

    public final boolean isMultiImage() {
        AdItem adItem = this.adItem;
        // The third argument makes this comparison ignore case, so "multiimage" or "MULTIIMAGE"
        // also count.
        return StringsKt.equals("multiImage", adItem != null ? adItem.getType() : null, true);
    }

    public final boolean isVideo() {
        AdItemContent content;
        AdItemMedia media;
        AdItem adItem = this.adItem;
        if (adItem == null || (content = adItem.getContent()) == null || (media = content.getMedia()) == null) {
            return false;
        }
        // Checks the media type, not the item type, so an item typed "image" can still report true
        // here.
        return Intrinsics.areEqual("video", media.getType());
    }

    @Nullable
    public final String getLabel() {
        AdItemContent content;
        AdItem adItem = this.adItem;
        if (adItem == null || (content = adItem.getContent()) == null) {
            return null;
        }
        return content.getLabel();
    }

    public final boolean iv() {
        AdItemLogicModel adItemLogicModel;
        AdItem adItem = this.adItem;
        // True only when the item and its logic model both exist and the model's iv flag is set.
        return (adItem == null || (adItemLogicModel = adItem.getAdItemLogicModel$advert_sdk_release()) == null || !adItemLogicModel.getIv()) ? false : true;
    }

    @NotNull
    public final String getContentTitle() {
        AdItemContent content;
        String str;
        AdItem adItem = this.adItem;
        String title = (adItem == null || (content = adItem.getContent()) == null) ? null : content.getTitle();
        // An empty or missing title becomes "", so the result is never null.
        if (StringUtils.isEmpty(title)) {
            str = "";
        } else {
            if (title != null) {
                return title;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        return str;
    }

    public final int getDisplayOrder() {
        AdItem adItem = this.adItem;
        if (adItem != null) {
            return adItem.getDisplayOrder();
        }
        return 0;
    }

    @Nullable
    public final RedDotInfo getRedDotInfo() {
        RedDot redDot;
        AdItem adItem = this.adItem;
        if (adItem == null || (redDot = adItem.getRedDot()) == null) {
            return null;
        }
        RedDotInfo redDotInfo = new RedDotInfo();
        redDotInfo.setText(redDot.getText());
        redDotInfo.setIntervalSecond(redDot.getIntervalSecond());
        redDotInfo.setLastClickTime(this.adItem.getAdItemLogicModel$advert_sdk_release().getLastClickTime());
        // The dot shows when more milliseconds have passed since the last click than the interval
        // allows. With an interval of 60 and a last click 30 seconds ago, 30000 > 60000 is false;
        // after 61 seconds, 61000 > 60000 is true.
        redDotInfo.setShouldShow(System.currentTimeMillis() - this.adItem.getAdItemLogicModel$advert_sdk_release().getLastClickTime() > ((long) (redDot.getIntervalSecond() * 1000)));
        return redDotInfo;
    }

    @Nullable
    public final String getExtra() {
        AdItem adItem = this.adItem;
        if (adItem != null) {
            return adItem.getExtra();
        }
        return null;
    }

    @Nullable
    public final String getType() {
        AdItem adItem = this.adItem;
        if (adItem != null) {
            return adItem.getType();
        }
        return null;
    }

    @Nullable
    public final AdItemMedia getVideoMedia() {
        AdItemContent content;
        AdItem adItem = this.adItem;
        AdItemMedia media = (adItem == null || (content = adItem.getContent()) == null) ? null : content.getMedia();
        // Only media typed exactly "video" is returned; other media, or no media, gives null.
        if (Intrinsics.areEqual(media != null ? media.getType() : null, "video")) {
            return media;
        }
        return null;
    }

    @NotNull
    public final String getTitle() {
        String str;
        AdItem adItem = this.adItem;
        String title = adItem != null ? adItem.getTitle() : null;
        // As in getContentTitle, an empty title gives "". Otherwise the item's title is read a
        // second time and returned.
        if (StringUtils.isEmpty(title)) {
            str = "";
        } else {
            AdItem titleItem = this.adItem;
            if (titleItem == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            str = titleItem.getTitle();
            if (str == null) {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        return str;
    }
}
