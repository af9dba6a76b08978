/*
 * A line row view from tools__my_line_edit_view with a normal mode showing play and more, and an
 * edit mode showing delete and edit. onFinishInflate binds the six child fields, and
 * switchToEditMode needs them bound. The view starts in whatever mode the layout sets, because no
 * method here switches back.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.callalin.android.mars.coach.R

class MyLineEditView : RelativeLayout, PresenterView {

    lateinit var title: TextView
    lateinit var delete: TextView
    lateinit var edit: TextView
    lateinit var play: View
    lateinit var usualUseView: ImageView
    lateinit var more: ImageView

    /**
     * A view built only through a constructor has no inflated children, so switchToEditMode would
     * throw on its unset fields.
     */
    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    private fun initView() {
        title = findViewById(R.id.title) as TextView
        delete = findViewById(R.id.delete) as TextView
        edit = findViewById(R.id.edit) as TextView
        play = findViewById(R.id.play) as View
        // The field name differs from its layout id, usu_use.
        usualUseView = findViewById(R.id.usu_use) as ImageView
        more = findViewById(R.id.more) as ImageView
    }

    fun switchToEditMode() {
        // GONE rather than INVISIBLE frees the space of play and more for the delete and edit
        // controls.
        play.setVisibility(View.GONE)
        more.setVisibility(View.GONE)

        delete.setVisibility(View.VISIBLE)
        edit.setVisibility(View.VISIBLE)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View {
        return this
    }

    companion object {

        fun newInstance(context: Context): MyLineEditView {
            // The cast needs the root of tools__my_line_edit_view to be MyLineEditView, or it
            // throws ClassCastException.
            return ViewInflater.inflateFromContext(context, R.layout.tools__my_line_edit_view) as MyLineEditView
        }

        fun newInstance(parent: ViewGroup): MyLineEditView {
            return ViewInflater.inflate(parent, R.layout.tools__my_line_edit_view) as MyLineEditView
        }
    }
}
