/*
 * A tile view for one star-coach entry. It is created from a single layout by the companion
 * factories. Once inflation finishes, it looks up its avatar, name, badges and two count texts and
 * caches them in lateinit fields. It hands itself to presenters as their view.
 */
package cn.callalin.android.mars.coach.business.main.ranking.mvp.view

import cn.callalin.android.core.utils.ViewInflater

import app.presenter.PresenterView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import cn.callalin.android.image.view.CallalinCircleImageView

class CoachRankingStarCoachItemView : FrameLayout, PresenterView {
    lateinit var rootView: FrameLayout
    lateinit var avatar: CallalinCircleImageView
    lateinit var verifiedSign: ImageView
    lateinit var name: TextView
    lateinit var goldCoachSign: ImageView
    lateinit var inviteCoachCount: TextView
    lateinit var certifyCoachCount: TextView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    companion object {
        // Both factories inflate the same layout and cast its root to this class, so that layout's
        // root must be this view type.
        fun newInstance(parent: ViewGroup): CoachRankingStarCoachItemView {
            return ViewInflater.inflate(parent, 2131559211) as CoachRankingStarCoachItemView
        }

        fun newInstance(context: Context): CoachRankingStarCoachItemView {
            return ViewInflater.inflateWithContext(context, 2131559211) as CoachRankingStarCoachItemView
        }
    }

    /**
     * The ids are looked up inside this view's own children. A missing id or a different widget
     * type makes the cast throw during inflation.
     */
    private fun initView() {
        rootView = findViewById<View>(2131365648) as FrameLayout
        avatar = findViewById<View>(2131362067) as CallalinCircleImageView
        verifiedSign = findViewById<View>(2131367907) as ImageView
        name = findViewById<View>(2131362618) as TextView
        goldCoachSign = findViewById<View>(2131364107) as ImageView
        inviteCoachCount = findViewById<View>(2131363845) as TextView
        certifyCoachCount = findViewById<View>(2131362523) as TextView
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The fields are filled only here, so an instance built directly with a constructor and
        // never inflated leaves them unset.
        initView()
    }

    override fun getView(): View {
        return this
    }
}
