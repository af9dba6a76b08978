/*
 * Shows one waiting-training row in the timetable, with an avatar, name, phone, subject and a
 * check box. The companion factories inflate a layout whose root must be this class.
 * onFinishInflate then binds the child views, and getView returns the row itself for the presenter
 * interface.
 */
package cn.callalin.android.mars.coach.business.main.timetable.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.coach.common.view.BogusCheckBox
import cn.callalin.android.mars.R

class WaitingTrainingView : RelativeLayout, PresenterView {

    lateinit var avatar: CallalinImageView
    lateinit var name: TextView
    lateinit var phone: TextView
    lateinit var subject: TextView
    /**
     * All five fields are lateinit and set only in initView, so touching any of them before
     * inflation finishes throws.
     */
    lateinit var check: BogusCheckBox

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Each cast fails if the view with that id has a different type. A missing id yields null,
     * which the non-null cast also rejects.
     */
    private fun initView() {
        avatar = findViewById<View>(R.id.avatar) as CallalinImageView
        name = findViewById<View>(R.id.name) as TextView
        phone = findViewById<View>(R.id.phone) as TextView
        subject = findViewById<View>(R.id.subject) as TextView
        check = findViewById<View>(R.id.check) as BogusCheckBox
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View = this

    companion object {

        fun newInstance(parent: ViewGroup): WaitingTrainingView {
            // Both factories cast the inflated root the same way, so the layout's root tag must
            // name this class.
            return ViewInflater.inflateFromParent(parent, R.layout.mars__item_timetable_waiting_training) as WaitingTrainingView
        }

        fun newInstance(context: Context): WaitingTrainingView {
            return ViewInflater.inflateFromContext(context, R.layout.mars__item_timetable_waiting_training) as WaitingTrainingView
        }
    }
}
