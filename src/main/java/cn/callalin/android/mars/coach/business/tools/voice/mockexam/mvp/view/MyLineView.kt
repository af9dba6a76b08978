/*
 * Holds a line entry laid out in mars__my_line and switches it between two states. The normal
 * state shows the play and more controls, and the edit state shows the delete and edit controls
 * instead. Child views are looked up in onFinishInflate. The view must come from inflation,
 * normally through the companion's inflate methods, before the fields or either switch method are
 * used.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mockexam.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.BaseView

class MyLineView : RelativeLayout, BaseView {

    override fun getView(): View = this

    /**
     * Written only by initView. These are lateinit, so reading one before inflation finishes
     * throws.
     */
    lateinit var title: TextView
        private set
    lateinit var delete: TextView
        private set
    lateinit var edit: TextView
        private set
    /**
     * Typed as plain View, so the layout may use any kind of view for the play control.
     */
    lateinit var play: View
        private set
    lateinit var usualUseView: ImageView
        private set
    lateinit var more: ImageView
        private set

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)


    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        title = this.findViewById(R.id.title) as TextView
        delete = this.findViewById(R.id.delete) as TextView
        edit = this.findViewById(R.id.edit) as TextView
        play = this.findViewById(R.id.play) as View
        usualUseView = this.findViewById(R.id.usual_use) as ImageView
        more = this.findViewById(R.id.more) as ImageView
    }

    /**
     * Hidden controls use GONE, so they take no layout space. title and usualUseView are left
     * unchanged by both switch methods.
     */
    fun showEditControls() {
        play.visibility = View.GONE
        more.visibility = View.GONE
        delete.visibility = View.VISIBLE
        edit.visibility = View.VISIBLE
    }

    /**
     * This is the exact inverse of showEditControls. Nothing here calls either method, so a new
     * view shows whatever visibility its layout sets until one is called.
     */
    fun showNormalControls() {
        play.visibility = View.VISIBLE
        more.visibility = View.VISIBLE
        delete.visibility = View.GONE
        edit.visibility = View.GONE
    }

    companion object {
        fun inflate(parent: ViewGroup): MyLineView {
            // The cast holds only if the layout's root element is a MyLineView.
            return ViewUtils.inflate(parent, R.layout.mars__my_line) as MyLineView
        }

        fun inflate(context: Context): MyLineView {
            return ViewUtils.inflate(context, R.layout.mars__my_line) as MyLineView
        }
    }
}
