/*
 * Row view for a teaching-video item, inflated from a layout whose root is this class. When
 * inflation finishes, it looks up the child views once and stores them in lateinit fields that
 * presenters read, so reading a field before then throws. The companion factories inflate the same
 * layout from either a parent or a context.
 */
package cn.callalin.android.mars.refactor.business.teachvideo.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.image.view.CallalinRoundCornerImageView
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class TeachVideoItemView : LinearLayout, MvpView {
    lateinit var video: FrameLayout
        private set
    lateinit var logo: CallalinRoundCornerImageView
        private set
    lateinit var title: TextView
        private set
    lateinit var subTitle: TextView
        private set

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    /**
     * The child views exist only after inflation completes, so the lookups happen here and not in
     * the constructors.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        video = findViewById(R.id.video) as FrameLayout
        logo = findViewById(R.id.logo) as CallalinRoundCornerImageView
        title = findViewById(R.id.title) as TextView
        subTitle = findViewById(R.id.sub_title) as TextView
    }

    override fun getView(): View {
        return this
    }

    companion object {

        fun createView(parent: ViewGroup): TeachVideoItemView {
            // The cast assumes the root element of mars__item_teach_video_view is
            // TeachVideoItemView, and the context overload below makes the same assumption.
            return ViewUtils.inflate(parent, R.layout.mars__item_teach_video_view) as TeachVideoItemView
        }

        fun createView(context: Context): TeachVideoItemView {
            return ViewUtils.inflate(context, R.layout.mars__item_teach_video_view) as TeachVideoItemView
        }
    }
}
