/*
 * One image slot made of a rounded-corner image, three text views and two image views, all found
 * once the layout inflates and exposed as lateinit fields for a presenter to drive. The same class
 * is placed by id inside CoachImageSupplementView's layout, so it must also work when inflated as
 * a child, where only the XML constructor runs and newInstance is not involved.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.mvp.view

import cn.callalin.android.mars.R

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.presenter.PresenterView
import cn.callalin.android.image.view.CallalinRoundCornerImageView
import cn.callalin.android.core.utils.ViewInflater

class CoachSupplementImgView : ConstraintLayout, PresenterView {

    lateinit var ivSupplement: CallalinRoundCornerImageView

    lateinit var tvSupplementDesc: TextView

    lateinit var tvSupplementTemplate: TextView

    lateinit var ivCameraIc: ImageView

    lateinit var ivCoverShadow: ImageView

    lateinit var tvRepick: TextView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
        ivSupplement = getView().findViewById(R.id.iv_img)
        tvSupplementDesc = getView().findViewById(R.id.tv_img_desc)
        tvSupplementTemplate = getView().findViewById(R.id.tv_img_template)
        ivCameraIc = getView().findViewById(R.id.iv_camera_ic)
        ivCoverShadow = getView().findViewById(R.id.iv_cover_shadow)
        tvRepick = getView().findViewById(R.id.tv_repick_img)
    }

    /**
     * Fields are bound here, after the XML children exist. A parent such as
     * CoachImageSupplementView sees them already set, because this runs before the parent's own
     * onFinishInflate.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View = this

    companion object {
        fun newInstance(parent: ViewGroup): CoachSupplementImgView {
            return ViewInflater.inflate(parent, R.layout.mcbusi__coach_supplement_img_view) as CoachSupplementImgView
        }

        fun newInstance(context: Context): CoachSupplementImgView {
            return ViewInflater.inflate(context, R.layout.mcbusi__coach_supplement_img_view) as CoachSupplementImgView
        }
    }
}
