// Replacement of the Kotlin Android Extensions (synthetic view properties), which no registry serves:
// the views of layout mars__fragment_add_baoming_address, found by id on an Activity or a Fragment.
package kotlinx.android.synthetic.main.mars__fragment_add_baoming_address

import android.app.Activity
import android.support.v4.app.Fragment
import cn.callalin.android.mars.R

val Activity.name: cn.callalin.android.mars.coach.business.tools.microschool.widget.FormEditView get() = findViewById(R.id.name)
val Fragment.name: cn.callalin.android.mars.coach.business.tools.microschool.widget.FormEditView get() = view!!.findViewById(R.id.name)
val Activity.address: cn.callalin.android.mars.coach.business.tools.microschool.widget.FormView get() = findViewById(R.id.address)
val Fragment.address: cn.callalin.android.mars.coach.business.tools.microschool.widget.FormView get() = view!!.findViewById(R.id.address)
val Activity.addImage: android.widget.ImageView get() = findViewById(R.id.addImage)
val Fragment.addImage: android.widget.ImageView get() = view!!.findViewById(R.id.addImage)
val Activity.image: android.widget.FrameLayout get() = findViewById(R.id.image)
val Fragment.image: android.widget.FrameLayout get() = view!!.findViewById(R.id.image)
val Activity.iv: cn.callalin.android.image.view.CallalinImageView get() = findViewById(R.id.iv)
val Fragment.iv: cn.callalin.android.image.view.CallalinImageView get() = view!!.findViewById(R.id.iv)
val Activity.ivDelete: android.widget.ImageView get() = findViewById(R.id.ivDelete)
val Fragment.ivDelete: android.widget.ImageView get() = view!!.findViewById(R.id.ivDelete)
val Activity.btnSave: android.widget.TextView get() = findViewById(R.id.btnSave)
val Fragment.btnSave: android.widget.TextView get() = view!!.findViewById(R.id.btnSave)
