package cn.callalin.android.core.utils;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The app's image loader (Universal Image Loader).
 */
public class ImageUtils {

    public static ImageLoader getImageLoader() {
        return ImageLoader.getInstance();
    }
}
