// Replacement of the Kotlin Android Extensions (synthetic view properties), which no registry serves:
// the views of layout mars__fragment_coach_summary, found by id on an Activity or a Fragment.
package kotlinx.android.synthetic.main.mars__fragment_coach_summary

import android.app.Activity
import android.support.v4.app.Fragment
import cn.callalin.android.mars.R

val Activity.coachSummary: android.widget.EditText get() = findViewById(R.id.coachSummary)
val Fragment.coachSummary: android.widget.EditText get() = view!!.findViewById(R.id.coachSummary)
val Activity.btnTemplate: android.widget.TextView get() = findViewById(R.id.btnTemplate)
val Fragment.btnTemplate: android.widget.TextView get() = view!!.findViewById(R.id.btnTemplate)
val Activity.layout_template: android.widget.LinearLayout get() = findViewById(R.id.layout_template)
val Fragment.layout_template: android.widget.LinearLayout get() = view!!.findViewById(R.id.layout_template)
val Activity.templateCurrent: android.widget.TextView get() = findViewById(R.id.templateCurrent)
val Fragment.templateCurrent: android.widget.TextView get() = view!!.findViewById(R.id.templateCurrent)
val Activity.nextTemplate: android.widget.TextView get() = findViewById(R.id.nextTemplate)
val Fragment.nextTemplate: android.widget.TextView get() = view!!.findViewById(R.id.nextTemplate)
val Activity.layoutUseThisTemplate: android.widget.TextView get() = findViewById(R.id.layoutUseThisTemplate)
val Fragment.layoutUseThisTemplate: android.widget.TextView get() = view!!.findViewById(R.id.layoutUseThisTemplate)
val Activity.hide: android.widget.TextView get() = findViewById(R.id.hide)
val Fragment.hide: android.widget.TextView get() = view!!.findViewById(R.id.hide)
