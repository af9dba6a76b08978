// Replacement of the Kotlin Android Extensions (synthetic view properties), which no registry serves:
// the views of layout mars_coach__activity_class_type, found by id on an Activity or a Fragment.
package kotlinx.android.synthetic.main.mars_coach__activity_class_type

import android.app.Activity
import android.support.v4.app.Fragment
import cn.callalin.android.mars.R

val Activity.classTypeContainer: android.widget.LinearLayout get() = findViewById(R.id.classTypeContainer)
val Fragment.classTypeContainer: android.widget.LinearLayout get() = view!!.findViewById(R.id.classTypeContainer)
val Activity.addClassType: android.widget.TextView get() = findViewById(R.id.addClassType)
val Fragment.addClassType: android.widget.TextView get() = view!!.findViewById(R.id.addClassType)
val Activity.btnReduced: android.widget.TextView get() = findViewById(R.id.btnReduced)
val Fragment.btnReduced: android.widget.TextView get() = view!!.findViewById(R.id.btnReduced)
