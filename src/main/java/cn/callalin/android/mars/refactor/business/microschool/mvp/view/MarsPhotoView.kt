/*
 * Exposes a photo image and a second image, delete, from a FrameLayout as read-only properties for
 * a presenter using MvpView. Both are resolved in onFinishInflate, after the companion inflaters
 * have cast the layout root to this class.
 */
package cn.callalin.android.mars.refactor.business.microschool.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import cn.callalin.android.core.utils.ViewInflateUtils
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
        // photo must be a CallalinImageView, while delete may be any ImageView. A wrong type or a
        // missing id makes these casts throw during inflation.
        photo = findViewById(R.id.photo) as CallalinImageView
        delete = findViewById(R.id.delete) as ImageView
    }

    companion object {
        fun inflateWithParent(parent: ViewGroup): MarsPhotoView {
            return ViewInflateUtils.fromParent(parent, R.layout.mars__photo) as MarsPhotoView
        }

        fun inflateWithContext(context: Context): MarsPhotoView {
            return ViewInflateUtils.fromContext(context, R.layout.mars__photo) as MarsPhotoView
        }
    }

    override fun getView(): View {
        return this
    }
}
