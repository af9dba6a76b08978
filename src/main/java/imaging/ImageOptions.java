package imaging;

/**
 * How a list's images are shown: showLoading puts the placeholder in the view while an image loads.
 */
public class ImageOptions {
    public boolean showLoading;

    public static class Builder {
        private final ImageOptions options = new ImageOptions();

        public Builder setShowLoading(boolean showLoading) {
            options.showLoading = showLoading;
            return this;
        }

        public ImageOptions create() {
            return options;
        }
    }
}
