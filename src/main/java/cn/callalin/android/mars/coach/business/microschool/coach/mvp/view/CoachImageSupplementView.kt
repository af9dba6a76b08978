/*
 * A container that lays out four CoachSupplementImgView children, each an image slot, and gives a
 * presenter direct access to them as fields. Inflation finishes each child before its parent, so
 * by the time this onFinishInflate runs, every child has already bound its own inner views in its
 * own onFinishInflate.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.mvp.view

import cn.callalin.android.mars.R

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import app.presenter.PresenterView
import cn.callalin.android.core.utils.ViewInflater

class CoachImageSupplementView : ConstraintLayout, PresenterView {

    lateinit var workContract: CoachSupplementImgView

    lateinit var driverLicense: CoachSupplementImgView

    lateinit var idCard: CoachSupplementImgView

    lateinit var coachPhoto: CoachSupplementImgView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
        // Each result goes into a non-null lateinit field, so an id missing from the layout fails
        // here rather than at first use. idCard is bound to the view whose id is
        // view_id_card_front.
        workContract = getView().findViewById(R.id.view_work_contract)
        driverLicense = getView().findViewById(R.id.view_driver_license)
        idCard = getView().findViewById(R.id.view_id_card_front)
        coachPhoto = getView().findViewById(R.id.view_coach_photo)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View = this

    companion object {
        fun newInstance(parent: ViewGroup): CoachImageSupplementView {
            return ViewInflater.inflate(parent, R.layout.mcbusi__coach_image_supplement_view) as CoachImageSupplementView
        }

        fun newInstance(context: Context): CoachImageSupplementView {
            return ViewInflater.inflate(context, R.layout.mcbusi__coach_image_supplement_view) as CoachImageSupplementView
        }
    }
}
