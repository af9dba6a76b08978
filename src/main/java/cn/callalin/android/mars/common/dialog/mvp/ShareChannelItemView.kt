/*
 * A list item view that shows one share channel's icon and name, and is built only by inflating
 * its layout through the two factory methods. Inflation triggers onFinishInflate, which looks up
 * the icon and name children, so setChannelData works only after that. The bound channel can then
 * be read from outside but is set only through setChannelData.
 */
package cn.callalin.android.mars.common.dialog.mvp

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.share.refactor.ShareChannel
import cn.callalin.android.ui.framework.mvp.BaseView

class ShareChannelItemView : LinearLayout, BaseView {

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    private lateinit var channelIconView: ImageView
    private lateinit var channelNameView: TextView
    /**
     * Holds the last channel passed to setChannelData; it stays null until a non-null channel is
     * bound.
     */
    var channel: ShareChannel? = null
        private set

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        channelIconView = findViewById(R.id.iv_channel_icon) as ImageView
        channelNameView = findViewById(R.id.tv_channel_name) as TextView
    }

    override fun getView(): View {
        return this
    }

    /**
     * A null argument is ignored, so the previous channel and its icon and name stay on screen.
     */
    fun setChannelData(channelModel: ShareChannel?) {
        if (channelModel != null) {
            this.channel = channelModel
            channelIconView.setImageResource(channelModel.drawableRes)
            channelNameView.text = channelModel.name
        }
    }

    companion object {

        /**
         * The cast requires the inflated layout's root to be this class; otherwise it throws
         * ClassCastException.
         */
        fun createFromParent(parent: ViewGroup): ShareChannelItemView {
            return ViewUtils.inflate(parent, R.layout.mars__item_share_student_channel_view) as ShareChannelItemView
        }

        fun createFromContext(context: Context): ShareChannelItemView {
            return ViewUtils.inflate(context, R.layout.mars__item_share_student_channel_view) as ShareChannelItemView
        }
    }
}
