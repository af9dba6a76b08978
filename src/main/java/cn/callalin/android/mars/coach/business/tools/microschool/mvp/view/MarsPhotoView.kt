/*
 * Wraps a single photo tile as an MvpView made of a CallalinImageView and a separate delete
 * ImageView inside a FrameLayout. Presenters reach both children through read-only fields once the
 * companion inflates the layout and onFinishInflate binds them. No listener is set here, so the
 * caller wires up any action on delete.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import cn.callalin.android.core.utils.InflateUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class MarsPhotoView : FrameLayout, MvpView {

    lateinit var photo: CallalinImageView
        private set
    lateinit var delete: ImageView
        private set

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        photo = findViewById(R.id.photo) as CallalinImageView
        delete = findViewById(R.id.delete) as ImageView
    }

    override fun getView(): View {
        return this
    }

    companion object {
        /**
         * Either variant throws on the cast if the root element of the photo layout is not a
         * MarsPhotoView.
         */
        fun inflateWithParent(parent: ViewGroup): MarsPhotoView {
            return InflateUtils.inflate(parent, R.layout.mars__photo) as MarsPhotoView
        }

        fun inflateWithContext(context: Context): MarsPhotoView {
            return InflateUtils.inflate(context, R.layout.mars__photo) as MarsPhotoView
        }
    }

}
