package cn.callalin.android.framework.video.lib.api;

/**
 * How the video detail page is opened: from which page, for its statistics.
 */
public class VideoDetailOptions {

    private final String from;

    private VideoDetailOptions(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }

    public static class Builder {
        private String from;

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        public VideoDetailOptions build() {
            return new VideoDetailOptions(from);
        }
    }
}
