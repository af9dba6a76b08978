/*
 * Holds two frame areas, edit and add, that a presenter can use as tap targets. The factories
 * inflate the layout and cast its root to this class. onFinishInflate binds both frames before any
 * caller can read them.
 */
package cn.callalin.android.mars.coach.business.main.timetable.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import cn.callalin.android.mars.R

public class TimeTableEditAddView : LinearLayout, PresenterView {
    /**
     * Both areas are FrameLayouts, so a listener set on one covers every child drawn inside it.
     */
    public lateinit var edit: FrameLayout
        private set
    public lateinit var add: FrameLayout
        private set

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        // Throws during inflation if either id is missing or is not a FrameLayout.
        edit = findViewById<View>(R.id.edit) as FrameLayout
        add = findViewById<View>(R.id.add) as FrameLayout
    }

    companion object {
        fun newInstance(parent: ViewGroup): TimeTableEditAddView {
            return ViewInflater.inflate(parent, R.layout.mcjx__timetable_editadd) as TimeTableEditAddView
        }

        fun newInstance(context: Context): TimeTableEditAddView {
            return ViewInflater.inflateFromContext(context, R.layout.mcjx__timetable_editadd) as TimeTableEditAddView
        }
    }

    private var viewCache: HashMap<Int, View?>? = null

    fun getCachedView(i: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // An id without a view caches null, so each call for it repeats the findViewById search.
        var v = viewCache!![i]
        if (v == null) {
            v = findViewById(i)
            viewCache!![i] = v
        }
        return v
    }

    override fun getView(): View {
        return this
    }

    fun clearViewCache() {
        // Only drops the stored references; the views in the hierarchy are left unchanged.
        viewCache?.clear()
    }
}
