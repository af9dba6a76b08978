package views;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Puts a drawable in an image view.
 */
public class ImageViewHelper {

    public static void setImageDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
