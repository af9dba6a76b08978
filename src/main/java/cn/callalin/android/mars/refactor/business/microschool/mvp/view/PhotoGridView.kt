/*
 * Defines a LinearLayout that serves as an MvpView by returning itself from getView, and exposes a
 * label, an info text, a handle row with an image and a name, and a RecyclerView. The child
 * references are looked up once, when inflation finishes. The companion builders inflate the
 * mars__photo_grid layout and cast its root, so that layout's root must be this class.
 */
package cn.callalin.android.mars.refactor.business.microschool.mvp.view

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class PhotoGridView : LinearLayout, MvpView {
    override fun getView(): View = this

    /**
     * These lateinit fields are bound in initView, so reading any of them before onFinishInflate
     * has run throws, and only this class can reassign them.
     */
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


    /**
     * The XML children exist only at this point, which is why the lookups happen here and not in
     * the constructors.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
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
        fun inflateFromParent(parent: ViewGroup): PhotoGridView {
            return ViewUtils.inflateWithParent(parent, R.layout.mars__photo_grid) as PhotoGridView
        }

        fun inflateFromContext(context: Context): PhotoGridView {
            return ViewUtils.inflateWithContext(context, R.layout.mars__photo_grid) as PhotoGridView
        }
    }
}
