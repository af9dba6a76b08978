// Stand-in for the maker's ad SDK (its ad service is not rebuilt): every request answers "no ad".
package cn.callalin.android.sdk.advert.ad;

import java.util.HashMap;
import java.util.Map;

/** What a caller asks of an ad space: its id, how its items are shown, extra request parameters. */
public class AdOptions {
    private final int adId;
    private final Style style;
    private final Map<String, String> extras;

    private AdOptions(Builder builder) {
        this.adId = builder.adId;
        this.style = builder.style;
        this.extras = builder.extras;
    }

    public int getAdId() {
        return adId;
    }

    public Style getStyle() {
        return style;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public enum Style {
        DIALOG, FLOAT_IMAGE
    }

    public static class Builder {
        private final int adId;
        private Style style;
        private final Map<String, String> extras = new HashMap<>();
        private int adItemScrollDurationMs;
        private int adDotNormalColor;
        private int adDotSelectedColor;
        private int adDotSizeInDp;
        private TextAdUIConfig uiConfig;
        private int defaultImage;

        public Builder(int adId) {
            this.adId = adId;
        }

        public Builder setStyle(Style style) {
            this.style = style;
            return this;
        }

        public Builder addExtra(String key, String value) {
            extras.put(key, value);
            return this;
        }

        public Builder setAdItemScrollDurationMs(int adItemScrollDurationMs) {
            this.adItemScrollDurationMs = adItemScrollDurationMs;
            return this;
        }

        public Builder setAdDotNormalColor(int adDotNormalColor) {
            this.adDotNormalColor = adDotNormalColor;
            return this;
        }

        public Builder setAdDotSelectedColor(int adDotSelectedColor) {
            this.adDotSelectedColor = adDotSelectedColor;
            return this;
        }

        public Builder setAdDotSizeInDp(int adDotSizeInDp) {
            this.adDotSizeInDp = adDotSizeInDp;
            return this;
        }

        public Builder setUIConfig(TextAdUIConfig uiConfig) {
            this.uiConfig = uiConfig;
            return this;
        }

        public Builder setDefaultImage(int defaultImage) {
            this.defaultImage = defaultImage;
            return this;
        }

        public AdOptions build() {
            return new AdOptions(this);
        }
    }
}
