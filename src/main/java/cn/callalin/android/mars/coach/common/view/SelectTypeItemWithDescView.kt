/*
 * A row view whose title, description and content texts are exposed as public lateinit properties
 * for a presenter to set. Either newInstance inflates the layout and casts its root to this class.
 * onFinishInflate then binds the three fields by id.
 */
package cn.callalin.android.mars.coach.common.view

import cn.callalin.android.mars.R
import cn.callalin.android.core.utils.ViewInflater
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.presenter.PresenterView

class SelectTypeItemWithDescView : LinearLayout, PresenterView {

    lateinit var title: TextView
    lateinit var desc: TextView
    lateinit var content: TextView

    companion object {

        fun newInstance(parent: ViewGroup): SelectTypeItemWithDescView {
            return ViewInflater.inflate(parent, R.layout.mars__select_type_item_with_desc_view) as SelectTypeItemWithDescView
        }

        fun newInstance(context: Context): SelectTypeItemWithDescView {
            return ViewInflater.inflate(context, R.layout.mars__select_type_item_with_desc_view) as SelectTypeItemWithDescView
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * The fields stay unset until inflation finishes, so reading them from a view made with a bare
     * constructor throws. A missing id makes the cast fail.
     */
    private fun initView() {
        title = findViewById(R.id.title) as TextView
        desc = findViewById(R.id.desc) as TextView
        content = findViewById(R.id.content) as TextView
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View {
        return this
    }

}
