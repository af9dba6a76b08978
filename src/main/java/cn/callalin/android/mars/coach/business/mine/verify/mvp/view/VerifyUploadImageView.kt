/*
 * Custom LinearLayout that acts as the MVP view for one verification image slot and returns itself
 * as its view. The companion helpers build it from mars__v_verify_upload_image, either attached to
 * a parent or from a bare context.
 */
package cn.callalin.android.mars.coach.business.mine.verify.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.BaseView

/**
 * 认证界面，上传图片View.
 */
class VerifyUploadImageView : LinearLayout, BaseView {

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    override fun getView(): View {
        return this
    }

    companion object {

        fun inflateWithParent(parent: ViewGroup): VerifyUploadImageView {
            // The cast requires the layout's root element to be this class; any other root throws
            // ClassCastException.
            return ViewUtils.inflateInParent(parent, R.layout.mars__v_verify_upload_image) as VerifyUploadImageView
        }

        fun inflateWithContext(context: Context): VerifyUploadImageView {
            return ViewUtils.inflateFromContext(context, R.layout.mars__v_verify_upload_image) as VerifyUploadImageView
        }

    }
}
