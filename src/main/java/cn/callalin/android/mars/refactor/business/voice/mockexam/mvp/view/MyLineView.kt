/*
 * Line row built from mars__my_line that switches between a play mode and an edit mode by changing
 * which controls are visible. The children are bound once in onFinishInflate. showEditMode and
 * showPlayMode then set the same four widgets to opposite states, so calling one undoes the other.
 * Neither method touches title or usualUseView.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class MyLineView : RelativeLayout, MvpView {
    lateinit var title: TextView
        private set
    lateinit var delete: TextView
        private set
    lateinit var edit: TextView
        private set
    /**
     * play is bound as a plain View, so any widget type with that id fits.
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
        title = findViewById(R.id.title) as TextView
        delete = findViewById(R.id.delete) as TextView
        edit = findViewById(R.id.edit) as TextView
        play = findViewById(R.id.play) as View
        usualUseView = findViewById(R.id.usual_use) as ImageView
        more = findViewById(R.id.more) as ImageView
    }

    /**
     * Hides play and more and shows delete and edit. GONE takes the hidden controls out of the
     * layout instead of only making them invisible.
     */
    fun showEditMode() {
        play.visibility = View.GONE
        more.visibility = View.GONE
        delete.visibility = View.VISIBLE
        edit.visibility = View.VISIBLE
    }

    /**
     * Exact inverse of showEditMode. Nothing in this class sets a starting mode, so until one of
     * the two is called the row keeps whatever visibility the layout XML declares.
     */
    fun showPlayMode() {
        play.visibility = View.VISIBLE
        more.visibility = View.VISIBLE
        delete.visibility = View.GONE
        edit.visibility = View.GONE
    }

    override fun getView(): View = this

    companion object {
        /**
         * The root element of mars__my_line must be a MyLineView, or this cast throws.
         */
        fun inflate(parent: ViewGroup) = ViewUtils.inflate(parent, R.layout.mars__my_line) as MyLineView
        fun inflateFromContext(context: Context) = ViewUtils.inflateWithContext(context, R.layout.mars__my_line) as MyLineView
    }
}
