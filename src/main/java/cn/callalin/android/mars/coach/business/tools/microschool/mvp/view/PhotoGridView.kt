/*
 * A LinearLayout that binds the label, info, handle, handle image, handle name and RecyclerView
 * children of the mars__photo_grid layout to read-only properties once inflation finishes. The
 * companion factories inflate that layout and cast its root to this class, so the layout root must
 * be this view or the cast throws. The properties are set only in onFinishInflate, and reading one
 * before then throws.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.mvp.view

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.BaseView

class PhotoGridView : LinearLayout, BaseView {
    override fun getView() = this
    lateinit var label: TextView
        private set
    lateinit var info: TextView
        private set
    lateinit var handleName: TextView
        private set
    lateinit var handle: LinearLayout
        private set
    lateinit var handleImage: ImageView
        private set
    lateinit var recycleView: RecyclerView
        private set

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Children are looked up only after super has attached the inflated hierarchy, and each id
        // must exist with the matching type or its cast fails.
        initView()
    }

    private fun initView() {
        label = findViewById(R.id.label) as TextView
        info = findViewById(R.id.info) as TextView
        handle = findViewById(R.id.handle) as LinearLayout
        handleImage = findViewById(R.id.handle_image) as ImageView
        handleName = findViewById(R.id.handle_name) as TextView
        recycleView = findViewById(R.id.recycle_view) as RecyclerView
    }

    companion object {
        fun inflateFromParent(parent: ViewGroup): PhotoGridView = ViewUtils.inflate(parent, R.layout.mars__photo_grid) as PhotoGridView

        fun inflateFromContext(context: Context): PhotoGridView = ViewUtils.inflate(context, R.layout.mars__photo_grid) as PhotoGridView
    }

}
