package cn.callalin.android.core.utils;

import cn.callalin.android.core.config.CallalinConfig;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's image loader (Universal Image Loader), set up with its defaults on first use.
 */
public class ImageUtils {

    public static ImageLoader getImageLoader() {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(CallalinConfig.getContext()));
        }
        return loader;
    }
}
