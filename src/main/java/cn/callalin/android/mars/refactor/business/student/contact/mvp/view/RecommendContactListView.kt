/*
 * Container view for the recommended-contact section: a BogusListView of rows plus a location
 * label. RecommendContactListPresenter drives both, showing or hiding them together and setting
 * the list's adapter. The children are looked up only when inflation finishes, so instances must
 * come from the layout through the companion factories.
 */
package cn.callalin.android.mars.refactor.business.student.contact.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.common.view.BogusListView
import cn.callalin.android.ui.framework.mvp.MvpView

class RecommendContactListView : LinearLayout, MvpView {

    lateinit var newStudentList: BogusListView
        private set
    lateinit var locationContact: TextView
        private set

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        // If either id is missing or has another widget type, the cast throws and inflation fails,
        // so both properties are set whenever inflation succeeds.
        newStudentList = findViewById(R.id.new_student_list) as BogusListView
        locationContact = findViewById(R.id.location_contact) as TextView
    }

    override fun getView(): View {
        return this
    }

    companion object {
        fun createFromParent(parent: ViewGroup): RecommendContactListView {
            return ViewUtils.inflateFromParent(parent, R.layout.mars__view_recommend_contact_list_view) as RecommendContactListView
        }

        fun createFromContext(context: Context): RecommendContactListView {
            return ViewUtils.inflateFromContext(context, R.layout.mars__view_recommend_contact_list_view) as RecommendContactListView
        }
    }
}
