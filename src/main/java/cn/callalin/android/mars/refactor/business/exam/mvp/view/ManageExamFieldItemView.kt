/*
 * Row view for a list of exam fields (考场). After its layout inflates, it finds its name, address,
 * subject type, field type, pictures, edit and delete text views plus a root view, and exposes
 * them so a presenter can fill them in and attach click handlers. Instances come from the
 * companion factories, which inflate the item layout and cast its root to this class. The
 * properties are lateinit, so reading them before onFinishInflate has run throws.
 */
package cn.callalin.android.mars.refactor.business.exam.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

/**
 * 考场管理列表 item
 */
class ManageExamFieldItemView : FrameLayout, MvpView {
    lateinit var tvFieldName: TextView
        private set
    lateinit var tvFieldAddress: TextView
        private set
    lateinit var tvFieldSubjectType: TextView
        private set
    lateinit var tvFieldType: TextView
        private set
    lateinit var tvFieldPictures: TextView
        private set
    lateinit var tvEditField: TextView
        private set
    lateinit var tvDeleteField: TextView
        private set
    /**
     * Unlike the text view properties, root has a public setter, so outside code can replace it.
     */
    lateinit var root: View

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Children exist only once inflation finishes, so the lookups happen here rather than in a
        // constructor.
        initView()
    }

    private fun initView() {
        tvFieldName = findViewById(R.id.tv_field_name) as TextView
        tvFieldAddress = findViewById(R.id.tv_field_address) as TextView
        tvFieldSubjectType = findViewById(R.id.tv_field_subject_type) as TextView
        tvFieldType = findViewById(R.id.tv_field_type) as TextView

        tvFieldPictures = findViewById(R.id.tv_field_pictures) as TextView

        tvEditField = findViewById(R.id.tv_edit_field) as TextView
        tvDeleteField = findViewById(R.id.tv_delete_field) as TextView
        root = findViewById(R.id.root) as View
    }

    override fun getView(): View {
        return this
    }

    companion object {
        fun inflate(parent: ViewGroup): ManageExamFieldItemView {
            // The cast succeeds only if the layout's root element is this class; otherwise it
            // throws ClassCastException.
            return ViewUtils.inflate(parent, R.layout.mars__view_manage_train_field_item) as ManageExamFieldItemView
        }

        fun create(context: Context): ManageExamFieldItemView {
            return ViewUtils.inflateFromContext(context, R.layout.mars__view_manage_train_field_item) as ManageExamFieldItemView
        }
    }
}
