// Replacement of the Kotlin Android Extensions (synthetic view properties), which no registry serves:
// the views of layout mars_student__fragment_offer_pay_v2, found by id on an Activity or a Fragment.
package kotlinx.android.synthetic.main.mars_student__fragment_offer_pay_v2

import android.app.Activity
import android.support.v4.app.Fragment
import cn.callalin.android.mars.R

val Activity.price: android.widget.TextView get() = findViewById(R.id.price)
val Fragment.price: android.widget.TextView get() = view!!.findViewById(R.id.price)
val Activity.originPrice: android.widget.TextView get() = findViewById(R.id.originPrice)
val Fragment.originPrice: android.widget.TextView get() = view!!.findViewById(R.id.originPrice)
val Activity.discountTicket: cn.callalin.android.mars.coach.business.tools.microschool.widget.FormView get() = findViewById(R.id.discountTicket)
val Fragment.discountTicket: cn.callalin.android.mars.coach.business.tools.microschool.widget.FormView get() = view!!.findViewById(R.id.discountTicket)
val Activity.payTypeLayout: android.widget.RadioGroup get() = findViewById(R.id.payTypeLayout)
val Fragment.payTypeLayout: android.widget.RadioGroup get() = view!!.findViewById(R.id.payTypeLayout)
val Activity.wallet: android.widget.RadioButton get() = findViewById(R.id.wallet)
val Fragment.wallet: android.widget.RadioButton get() = view!!.findViewById(R.id.wallet)
val Activity.alipay: android.widget.RadioButton get() = findViewById(R.id.alipay)
val Fragment.alipay: android.widget.RadioButton get() = view!!.findViewById(R.id.alipay)
val Activity.weixin: android.widget.RadioButton get() = findViewById(R.id.weixin)
val Fragment.weixin: android.widget.RadioButton get() = view!!.findViewById(R.id.weixin)
val Activity.discountPrice: android.widget.TextView get() = findViewById(R.id.discountPrice)
val Fragment.discountPrice: android.widget.TextView get() = view!!.findViewById(R.id.discountPrice)
val Activity.realPrice: android.widget.TextView get() = findViewById(R.id.realPrice)
val Fragment.realPrice: android.widget.TextView get() = view!!.findViewById(R.id.realPrice)
val Activity.pay: android.widget.TextView get() = findViewById(R.id.pay)
val Fragment.pay: android.widget.TextView get() = view!!.findViewById(R.id.pay)
