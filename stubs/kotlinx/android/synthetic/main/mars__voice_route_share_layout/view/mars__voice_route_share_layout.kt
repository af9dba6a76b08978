// Replacement of the Kotlin Android Extensions (synthetic view properties), which no registry serves:
// the views of layout mars__voice_route_share_layout, found by id under a View.
package kotlinx.android.synthetic.main.mars__voice_route_share_layout.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.R

val View.avatar: CallalinImageView get() = findViewById(R.id.avatar)
val View.name: TextView get() = findViewById(R.id.name)
val View.school: TextView get() = findViewById(R.id.school)
val View.lineName: TextView get() = findViewById(R.id.lineName)
val View.lineInfo: TextView get() = findViewById(R.id.lineInfo)
val View.qrCode: ImageView get() = findViewById(R.id.qrCode)
