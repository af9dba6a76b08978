/*
 * Wraps the mars__verify_upload_image layout in a LinearLayout that is its own PresenterView, so
 * getView hands a presenter this same instance; the factories inflate the layout into a parent or
 * from a context.
 */
package cn.callalin.android.mars.coach.business.my.verify.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import cn.callalin.android.mars.coach.R

class VerifyUploadImageView : LinearLayout, PresenterView {
    companion object {
        /**
         * The cast throws ClassCastException unless the layout's root element is this class.
         */
        fun newInstance(parent: ViewGroup): VerifyUploadImageView = ViewInflater.inflateWithParent(parent, R.layout.mars__verify_upload_image) as VerifyUploadImageView
        fun newInstance(context: Context): VerifyUploadImageView = ViewInflater.inflateWithContext(context, R.layout.mars__verify_upload_image) as VerifyUploadImageView
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getView(): View = this
}
