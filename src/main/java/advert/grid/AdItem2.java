/*
 * A mutable holder for one grid ad entry: an id fixed at construction, plus a title, label text,
 * click and long-click listeners, an image loader and an image URL. All of the nullable fields
 * start as null and can be set either directly, since they are public, or through the setters, and
 * the getters read the same fields back.
 */
package advert.grid;

import android.view.View;

import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.Nullable;

public class AdItem2 {

    /**
     * Final, with no setter, so the only way to get a different id is to build a new item.
     */
    public final long adItemId;
    @Nullable
    public String title;
    @Nullable
    public String adLabel;
    @Nullable
    public View.OnClickListener onClickListener;
    @Nullable
    public AdImageLoader imageCallback;
    @Nullable
    public String imageUrl;

    @Nullable
    public View.OnLongClickListener onLongClickListener;

    @JvmOverloads
    public AdItem2(long adItemId) {
        this.adItemId = adItemId;
    }

    public final long getAdItemId() {
        return adItemId;
    }

    public final void setTitle(@Nullable String title) {
        this.title = title;
    }

    @Nullable
    public final String getTitle() {
        return title;
    }

    public final void setAdLabel(@Nullable String adLabel) {
        this.adLabel = adLabel;
    }

    @Nullable
    public final String getAdLabel() {
        return adLabel;
    }

    public final void setOnClickListener(@Nullable View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Nullable
    public final View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public final void setOnLongClickListener(@Nullable View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    @Nullable
    public final View.OnLongClickListener getOnLongClickListener() {
        return onLongClickListener;
    }

    public final void setImageCallback(@Nullable AdImageLoader imageCallback) {
        this.imageCallback = imageCallback;
    }

    @Nullable
    public final AdImageLoader getImageCallback() {
        return imageCallback;
    }

    public final void setImageUrl(@Nullable String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Nullable
    public final String getImageUrl() {
        return imageUrl;
    }

    // Bit 0 of the mask selects the default id 0 instead of the given one.
    public AdItem2(long adItemId, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0L : adItemId);
    }

    @JvmOverloads
    public AdItem2() {
        // Mask 1 has bit 0 set, so the two-argument path discards the 0 passed here and also uses
        // 0; an item built this way always has adItemId 0.
        this(0, 1, null);
    }
}
