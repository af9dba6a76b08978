/*
 * Binds an exam field row with a name, an address, a type tag and a check box, all exposed as
 * public fields. The flow matches the other item views: factory inflation, a cast of the root,
 * then onFinishInflate calls initView to fill the four lateinit fields by id.
 */
package cn.callalin.android.mars.coach.business.tools.exam.mvp.view

import cn.callalin.android.mars.R
import cn.callalin.android.core.utils.ViewInflater
import android.content.Context
import android.support.v7.widget.AppCompatCheckBox
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import app.presenter.PresenterView

class ManageFieldItemView : RelativeLayout, PresenterView {
    companion object {
        fun newInstance(parent: ViewGroup): ManageFieldItemView {
            // The cast requires the root of mars__exam_manage_field_item to be this class.
            return ViewInflater.inflate(parent, R.layout.mars__exam_manage_field_item) as ManageFieldItemView
        }

        fun newInstance(context: Context): ManageFieldItemView {
            return ViewInflater.inflateFromContext(context, R.layout.mars__exam_manage_field_item) as ManageFieldItemView
        }
    }

    lateinit var tvFieldName: TextView
    lateinit var tvFieldAddress: TextView
    /**
     * The view at mars__cb_choose must be an AppCompatCheckBox or a subclass of it for the cast in
     * initView to succeed.
     */
    lateinit var checkBox: AppCompatCheckBox
    lateinit var examType: TextView

    /**
     * Instances built directly through these constructors never run onFinishInflate, so all four
     * fields stay unset.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getView(): View {
        return this
    }

    private fun initView() {
        tvFieldName = findViewById(R.id.tv_mars__modify_field_name) as TextView
        tvFieldAddress = findViewById(R.id.tv_mars__modify_field_address) as TextView
        checkBox = findViewById(R.id.mars__cb_choose) as AppCompatCheckBox
        examType=findViewById(R.id.tv_mars__exam_manage_field_item_tag) as TextView
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }
}
