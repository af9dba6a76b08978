/*
 * Represents one label cell: a background container holding the label text, a delete-button frame
 * and an add-label icon. All four are exposed so a presenter can show, hide or wire them up. A
 * factory inflates the layout, onFinishInflate binds the fields by id, and getView returns the
 * instance itself.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view

import cn.callalin.android.mars.R

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class StudentLabelItemView
    :FrameLayout
    ,PresenterView{

    lateinit var labelContentBg:LinearLayout
    lateinit var labelContent:TextView
    lateinit var deleteIcon:FrameLayout
    lateinit var addLabelIcon:ImageView

    constructor(context:Context):super(context)
    constructor(context:Context,attributeSet:AttributeSet):super(context,attributeSet)
    // Every id must resolve to its listed type, for example delete_icon to a FrameLayout, or the
    // cast throws during inflation.
    private fun initView(){
        labelContentBg = findViewById(R.id.label_content_bg) as LinearLayout
        labelContent = findViewById(R.id.label_content) as TextView
        deleteIcon = findViewById(R.id.delete_icon) as FrameLayout
        addLabelIcon = findViewById(R.id.add_label_icon) as ImageView
    }
   companion object {
       /**
        * parent accepts null and is passed on unchanged to ViewInflater.inflate, so that call
        * decides how a missing parent is handled.
        */
       fun newInstance(parent:ViewGroup?):StudentLabelItemView
               = ViewInflater.inflate(parent, R.layout.basic_student_label_item_layout) as StudentLabelItemView
       fun newInstance(context: Context):StudentLabelItemView
               = ViewInflater.inflateWithContext(context, R.layout.basic_student_label_item_layout) as StudentLabelItemView
   }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View {
        return this
    }
}
