/*
 * Builds one training-field list item: when inflation finishes, onFinishInflate looks up the logo,
 * name, distance, address, divider, nearest marker, picture-count and subject views and keeps them
 * in lateinit fields for a presenter to fill. Both companion factories inflate the same layout,
 * one into a parent and one from a context, and cast the root to this class. The layout's root
 * element must therefore be a TrainFieldItemView.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view

import cn.callalin.android.mars.R

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.callalin.android.image.view.CallalinImageView

class TrainFieldItemView : RelativeLayout, PresenterView {

    /**
     * Every lateinit field stays unset until onFinishInflate runs, and reading one before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var logo: CallalinImageView
    lateinit var tvName: TextView
    lateinit var tvDistance: TextView
    lateinit var tvAddress: TextView
    lateinit var line: View
    lateinit var ivNearest: ImageView
    lateinit var llPicNum: LinearLayout
    lateinit var tvPicNum: TextView
    lateinit var tvKeMu: TextView

    /**
     * Returns itself, so the item is its own root view for the presenter framework.
     */
    override fun getView(): View = this

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        // Each cast throws if the id is absent from the layout or belongs to a view of another
        // type.
        logo = findViewById<View>(R.id.logo) as CallalinImageView
        tvName = findViewById<View>(R.id.tv_name) as TextView
        tvDistance = findViewById<View>(R.id.tv_distance) as TextView
        tvAddress = findViewById<View>(R.id.tv_address) as TextView
        line = findViewById<View>(R.id.line) as View
        ivNearest = findViewById<View>(R.id.iv_nearest) as ImageView
        llPicNum = findViewById<View>(R.id.ll_pic_num) as LinearLayout
        tvPicNum = findViewById<View>(R.id.tv_pic_num) as TextView
        tvKeMu = findViewById<View>(R.id.tv_ke_mu) as TextView
    }

    companion object {
        fun newInstance(parent: ViewGroup): TrainFieldItemView {
            return ViewInflater.inflate(parent, R.layout.mars_student__training_list_train_field_item) as TrainFieldItemView
        }

        fun newInstance(context: Context): TrainFieldItemView {
            return ViewInflater.inflateFromContext(context, R.layout.mars_student__training_list_train_field_item) as TrainFieldItemView
        }
    }
}
