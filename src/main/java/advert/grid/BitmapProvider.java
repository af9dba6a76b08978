/*
 * Supplies a Bitmap on demand; getBitmap may throw any exception.
 */
package advert.grid;

import android.graphics.Bitmap;

public interface BitmapProvider {
    Bitmap getBitmap() throws Exception;
}
