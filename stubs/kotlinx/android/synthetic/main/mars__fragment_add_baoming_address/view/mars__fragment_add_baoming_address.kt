// Replacement of the Kotlin Android Extensions (synthetic view properties), which no registry serves:
// the views of layout mars__fragment_add_baoming_address, found by id below a View.
package kotlinx.android.synthetic.main.mars__fragment_add_baoming_address.view

import android.view.View
import cn.callalin.android.mars.R

val View.name: cn.callalin.android.mars.coach.business.tools.microschool.widget.FormEditView get() = findViewById(R.id.name)
val View.address: cn.callalin.android.mars.coach.business.tools.microschool.widget.FormView get() = findViewById(R.id.address)
val View.addImage: android.widget.ImageView get() = findViewById(R.id.addImage)
val View.image: android.widget.FrameLayout get() = findViewById(R.id.image)
val View.iv: cn.callalin.android.image.view.CallalinImageView get() = findViewById(R.id.iv)
val View.ivDelete: android.widget.ImageView get() = findViewById(R.id.ivDelete)
val View.btnSave: android.widget.TextView get() = findViewById(R.id.btnSave)
