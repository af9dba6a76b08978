/*
 * Binds the title, count and content text views of an inflated deduction item layout so callers
 * can fill them through read-only properties. Instances come from the companion helpers, which
 * inflate the item layout and cast its root to this class. The child views are looked up once,
 * when inflation finishes.
 */
package cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

/**
 * 扣分项目
 */

class DeductMarksItemView : LinearLayout, MvpView {
    /**
     * Assigned only in initView; reading any of these before inflation completes throws
     * UninitializedPropertyAccessException.
     */
    lateinit var deductMarksTitle:TextView
        private set
    lateinit var deductMarksCount: TextView
        private set
    lateinit var deductMarksContent:TextView
        private set


    constructor(context: Context):super(context)

    /**
     * The attribute-set constructor is the one layout inflation calls.
     */
    constructor(context: Context,attrs:AttributeSet):super(context,attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private  fun initView(){
        deductMarksTitle = findViewById<View>(R.id.deduct_marks_title) as TextView
        deductMarksCount = findViewById<View>(R.id.deduct_marks_count) as TextView
        deductMarksContent = findViewById<View>(R.id.deduct_marks_content) as TextView
    }

    override fun getView(): View =this

    companion object {
        /**扣分项目Layout,参数 parent*/
        fun inflateFromParent(parent: ViewGroup): DeductMarksItemView =
                ViewUtils.inflateWithParent(parent, R.layout.mars__exam_simulator_deduct_marks_item) as DeductMarksItemView

        /**扣分项目Layout,参数 context*/
        fun inflateFromContext(context: Context): DeductMarksItemView =
                ViewUtils.inflateWithContext(context, R.layout.mars__exam_simulator_deduct_marks_item) as DeductMarksItemView
    }


}
