package cn.callalin.android.saturn.core.ui;

import java.io.File;

/**
 * The community's image attachments of a post: each image as it is sent.
 */
public class ImageAttachmentView {

    /** An attached image: its file and, once uploaded, its address, with its size in pixels. */
    public static class ImageUploadData {
        public final File file;
        public String url;
        public int width;
        public int height;

        public ImageUploadData(File file) {
            this.file = file;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
