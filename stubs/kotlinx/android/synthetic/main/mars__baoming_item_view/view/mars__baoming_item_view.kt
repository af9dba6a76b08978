// Replacement of the Kotlin Android Extensions (synthetic view properties), which no registry serves:
// the views of layout mars__baoming_item_view, found by id below a View.
package kotlinx.android.synthetic.main.mars__baoming_item_view.view

import android.view.View
import cn.callalin.android.mars.R

val View.logo: cn.callalin.android.image.view.CallalinImageView get() = findViewById(R.id.logo)
val View.name: android.widget.TextView get() = findViewById(R.id.name)
val View.address: android.widget.TextView get() = findViewById(R.id.address)
val View.btnDel: android.widget.TextView get() = findViewById(R.id.btnDel)
val View.btnEdit: android.widget.TextView get() = findViewById(R.id.btnEdit)
