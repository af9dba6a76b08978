package imageloader;

import image.ImageLoader;

/**
 * Image loading under this name too: see {@link ImageLoader}.
 */
public class ImageLoader2 extends ImageLoader {
}
