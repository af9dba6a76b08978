/*
 * Provides the row view for an exam field list entry: a logo image, name, address, distance and
 * subject texts, an image flag, and a picture-count group. After inflation it binds each child to
 * a public property so a presenter can fill them in. Instances come from the newInstance
 * factories, which inflate mcm_item_exam_field and cast the root.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view

import cn.callalin.android.mars.R

import cn.callalin.android.core.utils.ViewInflater
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.presenter.PresenterView
import cn.callalin.android.image.view.CallalinImageView

class ExamFieldItemView : RelativeLayout, PresenterView {

    /**
     * Typed as CallalinImageView, so the XML logo element must be that class.
     */
    lateinit var logo: CallalinImageView
    lateinit var tvName: TextView
    /**
     * Bound to the view with id iv_self_study_exam.
     */
    lateinit var ivZiyoukaochang: ImageView
    lateinit var tvAddress: TextView
    lateinit var tvDistance: TextView
    /**
     * Bound to the view with id tv_subject.
     */
    lateinit var tvKemu: TextView
    /**
     * This group holds tvPicNum as a separate binding, so the container and the count text can be
     * handled independently.
     */
    lateinit var llPicNum: LinearLayout
    lateinit var tvPicNum: TextView

    companion object {
        /**
         * Throws ClassCastException if the inflated root is not an ExamFieldItemView.
         */
        fun newInstance(parent: ViewGroup): ExamFieldItemView = ViewInflater.inflateFromParent(parent, R.layout.mcm_item_exam_field) as ExamFieldItemView

        fun newInstance(context: Context): ExamFieldItemView = ViewInflater.inflateFromContext(context, R.layout.mcm_item_exam_field) as ExamFieldItemView
    }

    private fun initView() {
        // Each cast throws if the id is absent or its element has a different type, so the layout
        // and these fields must change together.
        logo = findViewById<View>(R.id.logo) as CallalinImageView
        tvName = findViewById<View>(R.id.tv_name) as TextView
        ivZiyoukaochang = findViewById<View>(R.id.iv_self_study_exam) as ImageView
        tvAddress = findViewById<View>(R.id.tv_address) as TextView
        tvDistance = findViewById<View>(R.id.tv_distance) as TextView
        tvKemu = findViewById<View>(R.id.tv_subject) as TextView
        llPicNum = findViewById<View>(R.id.ll_pic_num) as LinearLayout
        tvPicNum = findViewById<View>(R.id.tv_pic_num) as TextView
    }

    /**
     * Children exist only after inflation, which is why binding happens here and not in the
     * constructors.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * Returns the view itself, so the presenter layer works directly on this layout.
     */
    override fun getView(): View {
        return this
    }

    /**
     * Takes a non-null Context and has no defStyle constructor, unlike BusLineStatusView.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context) : super(context)
}
