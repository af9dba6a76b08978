// Replacement of the Kotlin Android Extensions (synthetic view properties), which no registry serves:
// the views of layout mars__voice_route_share, found by id on a Fragment. Like the plugin's own
// properties, it gives null once the fragment has no view (its callers null-check in onDestroy).
package kotlinx.android.synthetic.main.mars__voice_route_share

import android.support.v4.app.Fragment
import cn.callalin.android.mars.R

@Suppress("UNCHECKED_CAST")
private fun <T> orNull(view: Any?): T = view as T

val Fragment.mapView: com.baidu.mapapi.map.TextureMapView get() = orNull(view?.findViewById(R.id.mapView))
val Fragment.wx: android.widget.TextView get() = orNull(view?.findViewById(R.id.wx))
val Fragment.wxTimeLine: android.widget.TextView get() = orNull(view?.findViewById(R.id.wxTimeLine))
val Fragment.qq: android.widget.TextView get() = orNull(view?.findViewById(R.id.qq))
val Fragment.qqZone: android.widget.TextView get() = orNull(view?.findViewById(R.id.qqZone))
val Fragment.cancel: android.widget.TextView get() = orNull(view?.findViewById(R.id.cancel))
