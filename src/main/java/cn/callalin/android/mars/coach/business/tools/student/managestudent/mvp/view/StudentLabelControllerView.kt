/*
 * Hosts a RecyclerView of student labels in a three-column grid, ready for a presenter to attach
 * an adapter. A factory inflates the layout, and when the XML is done, initView binds the
 * RecyclerView. It then gives the list a GridLayoutManager and adds one spacing decoration, so the
 * grid is set up before any presenter sees the view.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view

import cn.callalin.android.mars.R

import cn.callalin.android.core.utils.DensityUtils
import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import cn.callalin.android.mars.coach.common.recycle_view.GridSpacesItemDecoration

class StudentLabelControllerView
    :LinearLayout
    ,PresenterView {

    lateinit var studentLabelContainer:RecyclerView
    constructor(context:Context):super(context)
    constructor(context:Context,attributeSet:AttributeSet):super(context,attributeSet)
    private fun initView(){
        studentLabelContainer = findViewById(R.id.student_label_container) as RecyclerView
        // Here view is this object, reached through getView, so the grid uses this view's context.
        // The 3 is the span count, which gives three columns in the default vertical orientation.
        studentLabelContainer.layoutManager = GridLayoutManager(view.context,3)
        val itemDecorationDp = DensityUtils.dip2px(12f)
        // The third argument, 3, equals the layout manager's span count, so changing the column
        // count means changing both. The decoration is added once per inflation, because
        // onFinishInflate runs once for each inflated view.
        studentLabelContainer.addItemDecoration(GridSpacesItemDecoration(itemDecorationDp,0,3,false))
    }
    companion object{
        fun newInstance(parent:ViewGroup):StudentLabelControllerView
        =ViewInflater.inflate(parent, R.layout.basic_student_label_controller_layout) as StudentLabelControllerView
        fun newInstance(context:Context):StudentLabelControllerView
        =ViewInflater.inflateWithContext(context, R.layout.basic_student_label_controller_layout) as StudentLabelControllerView

    }
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }
    override fun getView(): View {
        return this
    }
}
