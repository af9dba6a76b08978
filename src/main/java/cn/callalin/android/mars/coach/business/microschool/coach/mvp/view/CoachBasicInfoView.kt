/*
 * A three-line information view whose text views are found after the layout inflates and are left
 * for a presenter to fill. Unlike the other views here, it looks them up through getView(), which
 * is the same object, and it uses the typed findViewById instead of a cast.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.mvp.view

import cn.callalin.android.mars.R

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.presenter.PresenterView
import cn.callalin.android.core.utils.ViewInflater

class CoachBasicInfoView : LinearLayout, PresenterView {
    override fun getView(): View = this

    lateinit var tvBindSchool: TextView
    lateinit var tvAreaName: TextView
    lateinit var tvTeachYear: TextView

    constructor(context: Context) : super(context) {
    }

    /**
     * The layout inflater calls this two-argument constructor when it builds the view from XML,
     * and that path is what later triggers onFinishInflate.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        tvBindSchool = getView().findViewById<TextView>(R.id.tv_bind_school)
        tvAreaName = getView().findViewById<TextView>(R.id.tv_area_name)
        tvTeachYear = getView().findViewById<TextView>(R.id.tv_teach_years)
    }

    companion object {
        fun newInstance(parent: ViewGroup): CoachBasicInfoView = ViewInflater.inflate(parent, R.layout.mcbusi__coach_basic_info_view) as CoachBasicInfoView

        fun newInstance(context: Context): CoachBasicInfoView = ViewInflater.inflate(context, R.layout.mcbusi__coach_basic_info_view) as CoachBasicInfoView
    }
}
