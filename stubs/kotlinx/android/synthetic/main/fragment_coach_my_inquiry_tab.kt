// Replacement of the Kotlin Android Extensions (synthetic view properties), which no registry serves:
// the views of layout fragment_coach_my_inquiry_tab, found by id on an Activity or a Fragment.
package kotlinx.android.synthetic.main.fragment_coach_my_inquiry_tab

import android.app.Activity
import android.support.v4.app.Fragment
import cn.callalin.android.mars.R

val Activity.filter: android.widget.TextView get() = findViewById(R.id.filter)
val Fragment.filter: android.widget.TextView get() = view!!.findViewById(R.id.filter)
val Activity.has_filter: android.view.View get() = findViewById(R.id.has_filter)
val Fragment.has_filter: android.view.View get() = view!!.findViewById(R.id.has_filter)
val Activity.inopportune_times_tips: android.widget.LinearLayout get() = findViewById(R.id.inopportune_times_tips)
val Fragment.inopportune_times_tips: android.widget.LinearLayout get() = view!!.findViewById(R.id.inopportune_times_tips)
val Activity.inopportune_times_close: android.widget.ImageView get() = findViewById(R.id.inopportune_times_close)
val Fragment.inopportune_times_close: android.widget.ImageView get() = view!!.findViewById(R.id.inopportune_times_close)
