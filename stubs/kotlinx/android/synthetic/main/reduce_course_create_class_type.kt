// Replacement of the Kotlin Android Extensions (synthetic view properties), which no registry serves:
// the views of layout reduce_course_create_class_type, found by id on an Activity or a Fragment.
package kotlinx.android.synthetic.main.reduce_course_create_class_type

import android.app.Activity
import android.support.v4.app.Fragment
import cn.callalin.android.mars.R

val Activity.classContainer: android.widget.LinearLayout get() = findViewById(R.id.classContainer)
val Fragment.classContainer: android.widget.LinearLayout get() = view!!.findViewById(R.id.classContainer)
val Activity.price: android.widget.EditText get() = findViewById(R.id.price)
val Fragment.price: android.widget.EditText get() = view!!.findViewById(R.id.price)
val Activity.startTime: cn.callalin.android.mars.coach.business.tools.microschool.widget.FormView get() = findViewById(R.id.startTime)
val Fragment.startTime: cn.callalin.android.mars.coach.business.tools.microschool.widget.FormView get() = view!!.findViewById(R.id.startTime)
val Activity.endTime: cn.callalin.android.mars.coach.business.tools.microschool.widget.FormView get() = findViewById(R.id.endTime)
val Fragment.endTime: cn.callalin.android.mars.coach.business.tools.microschool.widget.FormView get() = view!!.findViewById(R.id.endTime)
val Activity.autoRenew: android.widget.LinearLayout get() = findViewById(R.id.autoRenew)
val Fragment.autoRenew: android.widget.LinearLayout get() = view!!.findViewById(R.id.autoRenew)
val Activity.autoRenewCheckBox: android.widget.CheckBox get() = findViewById(R.id.autoRenewCheckBox)
val Fragment.autoRenewCheckBox: android.widget.CheckBox get() = view!!.findViewById(R.id.autoRenewCheckBox)
val Activity.ok: android.widget.TextView get() = findViewById(R.id.ok)
val Fragment.ok: android.widget.TextView get() = view!!.findViewById(R.id.ok)
