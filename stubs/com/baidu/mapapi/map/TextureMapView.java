// Stand-in for the Baidu map SDK, which is not rebuilt (a map renderer and search service): a plain, empty view where the
// map would be drawn (the texture-backed kind).
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;

public class TextureMapView extends MapView {
    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
