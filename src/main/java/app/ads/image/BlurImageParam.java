/*
 * Immutable value object pairing an ad image with its ad options, used as a blur request
 * parameter. Both fields are passed to E_2.x in the constructor and in copy. equals, hashCode and
 * toString are all derived from the same two fields, so two instances holding equal parts act as
 * the same key.
 */
package app.ads.image;

import android.support.annotation.RestrictTo;

import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.AdItemImages;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import qx.E_2;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class BlurImageParam {

    @NotNull
    public final AdItemImages image;
    @NotNull
    public final AdOptions adOptions;

    public BlurImageParam(@NotNull AdItemImages image, @NotNull AdOptions adOptions) {
        E_2.x(image, "image");
        E_2.x(adOptions, "adOptions");
        this.image = image;
        this.adOptions = adOptions;
    }

    @NotNull
    public final AdOptions getAdOptions() {
        return this.adOptions;
    }

    @NotNull
    public final AdItemImages getImage() {
        return this.image;
    }

    // Bits of mask select which fields keep the current value: 1 = image, 2 = adOptions
    public static BlurImageParam copyWithDefaults(BlurImageParam param, AdItemImages images, AdOptions options, int mask, Object marker) {
        // Example: mask 1 keeps param.image and takes options, mask 3 returns an equal copy of
        // param, and mask 0 uses both new arguments.
        return param.copy((mask & 1) != 0 ? param.image : images, (mask & 2) != 0 ? param.adOptions : options);
    }

    @NotNull
    public final BlurImageParam copy(@NotNull AdItemImages image, @NotNull AdOptions adOptions) {
        E_2.x(image, "image");
        E_2.x(adOptions, "adOptions");
        return new BlurImageParam(image, adOptions);
    }

    /**
     * Positional accessors that return the same fields as getImage and getAdOptions.
     */
    @NotNull
    public final AdItemImages component1() {
        return this.image;
    }

    @NotNull
    public final AdOptions component2() {
        return this.adOptions;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // The same reference is equal at once and a different type is never equal; another
        // BlurImageParam must match on image and then on adOptions.
        if (this != other) {
            if (other instanceof BlurImageParam) {
                BlurImageParam param = (BlurImageParam) other;
                if (!E_2.n(this.image, param.image) || !E_2.n(this.adOptions, param.adOptions)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        AdItemImages image = this.image;
        int optionsHash = 0;
        int imageHash;
        if (image != null) {
            imageHash = image.hashCode();
        } else {
            imageHash = 0;
        }
        // The result is 31 times the image hash plus the options hash, with a null field counting
        // as 0; for hashes 2 and 5 that gives 67.
        int result = imageHash * 31;
        AdOptions adOptions = this.adOptions;
        if (adOptions != null) {
            optionsHash = adOptions.hashCode();
        }
        return result + optionsHash;
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("BlurImageParam(image=");
        builder.append(this.image);
        builder.append(", adOptions=");
        builder.append(this.adOptions);
        builder.append(")");
        return builder.toString();
    }
}
