/*
 * Wraps the upload photo item layout as a presenter view that holds an image and a delete button.
 * The factories inflate microschool__item_upload_photo and cast its root to this class.
 * onFinishInflate then binds both children by id, so the two lateinit fields can be used only
 * after inflation.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.mvp.view

import cn.callalin.android.mars.R
import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import cn.callalin.android.image.view.CallalinImageView

class MarsPhotoView : FrameLayout, PresenterView {

    lateinit var photo: CallalinImageView
    lateinit var delete: ImageView

    constructor(context: Context) : super(context)

    /**
     * Inflating from XML goes through this two-argument constructor. A view built in code with the
     * one-argument constructor never gets onFinishInflate, so its fields stay unset.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
        photo = findViewById<View>(R.id.photo) as CallalinImageView
        delete = findViewById<View>(R.id.delete) as ImageView
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View = this

    companion object {

        fun newInstance(parent: ViewGroup): MarsPhotoView {
            return ViewInflater.inflateInParent(parent, R.layout.microschool__item_upload_photo) as MarsPhotoView
        }

        fun newInstance(context: Context): MarsPhotoView {
            return ViewInflater.inflateFromContext(context, R.layout.microschool__item_upload_photo) as MarsPhotoView
        }
    }

}
