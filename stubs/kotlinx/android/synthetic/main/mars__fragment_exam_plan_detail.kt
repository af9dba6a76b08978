/*
 * Replacement of the Kotlin Android Extensions' synthetic view properties (not served) for the layout
 * mars__fragment_exam_plan_detail: each property finds the fragment's view with that id.
 */
package kotlinx.android.synthetic.main.mars__fragment_exam_plan_detail

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import cn.callalin.android.mars.R

val Fragment.studentRcContainer: RecyclerView get() = view!!.findViewById(R.id.studentRcContainer)
val Fragment.examDate: TextView get() = view!!.findViewById(R.id.examDate)
val Fragment.subject: TextView get() = view!!.findViewById(R.id.subject)
val Fragment.trainingGround: TextView get() = view!!.findViewById(R.id.trainingGround)
val Fragment.messageNotify: View get() = view!!.findViewById(R.id.messageNotify)
val Fragment.weChatNotify: View get() = view!!.findViewById(R.id.weChatNotify)
