/*
 * Hosts a points count, a title view and a two-tab task list inflated from a layout, and lets a
 * presenter switch which of the task container's two children is shown. The factory methods
 * inflate the layout and cast its root, so that root must be this class. onFinishInflate then
 * binds the child views, so the fields can only be used after inflation completes. showTodayTab
 * and showNewcomerTab mirror each other: each one selects and bolds one tab label, shows that
 * tab's indicator and shows the matching child of the task container.
 */
package cn.callalin.android.mars.coach.business.welfare.mvp.view

import cn.callalin.android.core.utils.ViewInflater

import app.presenter.PresenterView

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.mars.coach.R

class JifenTaskContainerView : FrameLayout, PresenterView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * The lateinit fields are bound in initView, and reading any of them before onFinishInflate
     * throws UninitializedPropertyAccessException.
     */
    lateinit var jifenCount: TextView
        private set
    lateinit var jifenTaskTitle: JifenTaskTitleView
        private set
    lateinit var jifenTaskContainer: LinearLayout
        private set
    /**
     * The nullable tab views are assigned with non-null casts in initView, so they are non-null
     * once inflation succeeds. The ?. calls below only matter before that point.
     */
    var tvTodayTask: TextView? = null
    private var ivTodayIndicator: ImageView? = null
    var tvNewcomerTask: TextView? = null
    private var ivNewcomerIndicator: ImageView? = null
    var ivNewcomerRedDot: ImageView? = null
        private set

    companion object {
        fun newInstance(parent: ViewGroup): JifenTaskContainerView {
            return ViewInflater.inflate(parent, R.layout.mars__welfare__page_contain_jifen_task) as JifenTaskContainerView
        }

        fun newInstance(context: Context): JifenTaskContainerView {
            return ViewInflater.inflateWithContext(context, R.layout.mars__welfare__page_contain_jifen_task) as JifenTaskContainerView
        }
    }

    /**
     * initView runs here rather than in the constructors because the XML children are attached
     * only once inflation finishes.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View {
        return this
    }

    private fun initView() {
        jifenCount = findViewById<View>(R.id.jifen_count) as TextView
        jifenTaskTitle = findViewById<View>(R.id.jifen_task_title) as JifenTaskTitleView
        jifenTaskContainer = findViewById<View>(R.id.jifen_task_container) as LinearLayout
        tvTodayTask = findViewById<View>(R.id.tv_task_title_today) as TextView
        ivTodayIndicator = findViewById<View>(R.id.iv_task_title_indicator_today) as ImageView
        ivNewcomerRedDot = findViewById<View>(R.id.iv_newcomer_task_red_dot) as ImageView
        tvNewcomerTask = findViewById<View>(R.id.tv_task_title_newcomer) as TextView
        ivNewcomerIndicator = findViewById<View>(R.id.iv_task_title_indicator_newcomer) as ImageView
    }

    fun showTodayTab() {
        tvTodayTask?.isSelected = true
        tvTodayTask?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

        tvNewcomerTask?.isSelected = false
        tvNewcomerTask?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

        ivTodayIndicator?.setVisibility(View.VISIBLE)
        ivNewcomerIndicator?.setVisibility(View.GONE)

        // The child swap runs only when the container holds exactly two children, with index 0
        // going with the today tab. With any other count only the tab headers and indicators
        // change.
        if (jifenTaskContainer.getChildCount() == 2) {
            jifenTaskContainer.getChildAt(0).setVisibility(View.VISIBLE)
            jifenTaskContainer.getChildAt(1).setVisibility(View.GONE)
        }
    }

    fun showNewcomerTab() {
        // Opening the newcomer tab hides its red dot, and showTodayTab never shows it again, so
        // callers have to show it again through ivNewcomerRedDot.
        ivNewcomerRedDot?.setVisibility(View.GONE)

        tvTodayTask?.isSelected = false
        tvTodayTask?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

        tvNewcomerTask?.isSelected = true
        tvNewcomerTask?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

        ivTodayIndicator?.setVisibility(View.GONE)
        ivNewcomerIndicator?.setVisibility(View.VISIBLE)

        if (jifenTaskContainer.getChildCount() == 2) {
            jifenTaskContainer.getChildAt(0).setVisibility(View.GONE)
            jifenTaskContainer.getChildAt(1).setVisibility(View.VISIBLE)
        }
    }
}
