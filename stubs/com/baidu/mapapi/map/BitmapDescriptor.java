// Stand-in for the Baidu map SDK, which is not rebuilt (a map renderer and search service): an image the map would draw.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    final Bitmap bitmap;
    final int resourceId;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.resourceId = 0;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    BitmapDescriptor(int resourceId) {
        this.bitmap = null;
        this.resourceId = resourceId;
    }
}
