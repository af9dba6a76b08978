/*
 * Presents a labelled photo grid section: label and info text, a handle row with its own icon and
 * name, and a RecyclerView for the photos. The factories inflate
 * microschool__view_microschool_photo_grid and cast the root to this class. onFinishInflate binds
 * each child by id into lateinit fields for a presenter to fill.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.mvp.view

import cn.callalin.android.mars.R
import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class PhotoGridView : LinearLayout, PresenterView {

    lateinit var label: TextView
    lateinit var info: TextView
    lateinit var handle: LinearLayout
    lateinit var handleImage: ImageView
    lateinit var handleName: TextView
    lateinit var recycleView: RecyclerView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
        label = findViewById<View>(R.id.lable) as TextView
        info = findViewById<View>(R.id.info) as TextView
        // The handle is bound both as a whole LinearLayout and through its image and name
        // children, so the row and its contents can be reached separately.
        handle = findViewById<View>(R.id.handle) as LinearLayout
        handleImage = findViewById<View>(R.id.handle_image) as ImageView
        handleName = findViewById<View>(R.id.handle_name) as TextView
        // Throws if the recycleview id is missing or is not a support-library RecyclerView.
        recycleView = findViewById<View>(R.id.recycleview) as RecyclerView
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View = this

    companion object {

        fun newInstance(parent: ViewGroup): PhotoGridView {
            return ViewInflater.inflateInParent(parent, R.layout.microschool__view_microschool_photo_grid) as PhotoGridView
        }

        fun newInstance(context: Context): PhotoGridView {
            return ViewInflater.inflateFromContext(context, R.layout.microschool__view_microschool_photo_grid) as PhotoGridView
        }
    }

}
