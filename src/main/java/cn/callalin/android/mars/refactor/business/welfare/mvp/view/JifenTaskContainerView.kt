/*
 * Wraps an inflated layout and exposes its score count text, task title and task list container to
 * presenters. The fields are looked up once in onFinishInflate, so they are set only on instances
 * produced by layout inflation, such as those from the companion factories. Reading them earlier
 * throws because they are lateinit.
 */
package cn.callalin.android.mars.refactor.business.welfare.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class JifenTaskContainerView : FrameLayout, MvpView {

    lateinit var jifenCount: TextView
        private set
    lateinit var jifenTaskTitle: JifenTaskTitleView
        private set
    lateinit var jifenTaskContainer: LinearLayout
        private set

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        // If an id is absent or points to another view type, the cast throws during inflation.
        jifenCount = findViewById<View>(R.id.jifen_count) as TextView
        jifenTaskTitle = findViewById<View>(R.id.jifen_task_title) as JifenTaskTitleView
        jifenTaskContainer = findViewById<View>(R.id.jifen_task_container) as LinearLayout
    }

    override fun getView(): View {
        return this
    }

    companion object {
        /**
         * The cast requires the layout's root element to be this class.
         */
        fun createFromParent(parent: ViewGroup): JifenTaskContainerView {
            return ViewUtils.inflateFromParent(parent, R.layout.mars__view_welfare_jifen_task_container) as JifenTaskContainerView
        }

        fun createFromContext(context: Context): JifenTaskContainerView {
            return ViewUtils.inflateFromContext(context, R.layout.mars__view_welfare_jifen_task_container) as JifenTaskContainerView
        }
    }
}
