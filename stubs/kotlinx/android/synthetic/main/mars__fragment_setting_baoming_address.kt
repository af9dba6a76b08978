// Replacement of the Kotlin Android Extensions (synthetic view properties), which no registry serves:
// the views of layout mars__fragment_setting_baoming_address, found by id on an Activity or a Fragment.
package kotlinx.android.synthetic.main.mars__fragment_setting_baoming_address

import android.app.Activity
import android.support.v4.app.Fragment
import cn.callalin.android.mars.R

val Activity.baomingAddressContainer: android.widget.LinearLayout get() = findViewById(R.id.baomingAddressContainer)
val Fragment.baomingAddressContainer: android.widget.LinearLayout get() = view!!.findViewById(R.id.baomingAddressContainer)
val Activity.btnAddNew: android.widget.TextView get() = findViewById(R.id.btnAddNew)
val Fragment.btnAddNew: android.widget.TextView get() = view!!.findViewById(R.id.btnAddNew)
