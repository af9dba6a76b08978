/*
 * Represents one settings row with a state icon, a done icon and a name label, looked up by id
 * once inflation finishes. The factories inflate the row layout either into a parent or from a
 * context and cast the root, so that layout's root element must be InfoManageItemView.
 */
package cn.callalin.android.mars.school.business.me.mvp.view

import cn.callalin.android.mars.R
import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class InfoManageItemView : LinearLayout, PresenterView {
    lateinit var ivStateIcon: ImageView
    lateinit var ivDoneIcon: ImageView
    lateinit var tvName: TextView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getView(): View {
        return this
    }

    /**
     * The child views exist only after inflation completes, which is why the lookups wait for this
     * callback rather than running in a constructor.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        ivStateIcon = findViewById(R.id.state_icon) as ImageView
        // The field named for the done icon is bound to the state_done id.
        ivDoneIcon = findViewById(R.id.state_done) as ImageView
        tvName = findViewById(R.id.tv_name) as TextView
    }

    companion object {
        fun newInstance(parent: ViewGroup): InfoManageItemView {
            return ViewInflater.inflateInParent(parent, R.layout.mars__me_setting_item_layout) as InfoManageItemView
        }

        fun newInstance(context: Context): InfoManageItemView {
            return ViewInflater.inflateWithContext(context, R.layout.mars__me_setting_item_layout) as InfoManageItemView
        }
    }
}
