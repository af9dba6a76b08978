/*
 * A header view with no fields or behavior of its own; it exists so that the
 * tools_voice_item_recording_random_header layout can be handed to a presenter as a PresenterView.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import cn.callalin.android.mars.R

class RandomHeaderView : FrameLayout, PresenterView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getView(): View {
        return this
    }

    companion object {
        /**
         * This works only if that layout's root element is this class, because the cast otherwise
         * throws.
         */
        fun newInstance(parent: ViewGroup?): RandomHeaderView {
            return ViewInflater.inflateFromParent(parent, R.layout.tools_voice_item_recording_random_header) as RandomHeaderView
        }

        fun newInstance(context: Context?): RandomHeaderView {
            return ViewInflater.inflateFromContext(context, R.layout.tools_voice_item_recording_random_header) as RandomHeaderView
        }
    }

}
