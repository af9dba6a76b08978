// Stand-in for the Baidu map SDK, which is not rebuilt (a map renderer and search service): makes map images.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }

    /**
     * The SDK would render the view into the bitmap; nothing is drawn here.
     */
    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor((Bitmap) null);
    }
}
