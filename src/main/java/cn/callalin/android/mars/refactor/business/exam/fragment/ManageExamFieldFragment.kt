/*
 * Loads exam fields from ExamFieldApi every time the screen resumes and lists them, marking the
 * one whose id came in through the arguments as selected. Tapping an item finishes the hosting
 * activity with RESULT_OK and that item under EXTRA_MODEL. Tapping the unknown-address text
 * finishes with RESULT_OK and no data, so the caller can tell the two cases apart by whether the
 * extra is present. An empty list shows the add link and clears the rows; a non-empty one hides
 * the link.
 */
package cn.callalin.android.mars.refactor.business.exam.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.exam.activity.EditExamFieldActivity
import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ManageFieldItemModel
import cn.callalin.android.mars.coach.common.view.BogusListView
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadFragment
import cn.callalin.android.mars.refactor.business.exam.activity.ManageExamFieldActivity
import cn.callalin.android.mars.refactor.business.exam.http.request.ExamFieldApi
import cn.callalin.android.mars.refactor.business.exam.mvp.adapter.ExamFieldAdapter
import cn.callalin.android.mars.refactor.business.exam.mvp.presenter.ManageExamFieldItemPresenter
import cn.callalin.android.mars.runInBackground
import org.jetbrains.anko.onClick

class ManageExamFieldFragment : MarsAsyncLoadFragment() {

    private lateinit var container: BogusListView
    private lateinit var notKnowAddress: TextView
    private lateinit var addNewAddress: TextView

    private val adapter = ExamFieldAdapter()
    /**
     * Id to mark as selected. It stays null when the fragment has no arguments, and becomes 0 when
     * the arguments lack the key, because Bundle.getLong defaults to 0.
     */
    private var examFieldId: Long? = 0

    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_manage_exam_field
    }

    override fun onResume() {
        // Reloading here rather than once in onInflated refreshes the list after the user comes
        // back from the editor, where a field may have been added or changed.
        super.onResume()
        initData()
    }

    override fun onInflated(view: View?, savedInstanceState: Bundle?) {
        examFieldId = arguments?.getLong(ManageExamFieldActivity.EXTRA_EXAM_FIELD_ID)
        initView()
        initListeners()
    }

    private fun initView() {
        container = view?.findViewById(R.id.exam_field_container) as BogusListView
        notKnowAddress = view?.findViewById(R.id.not_know_address) as TextView
        addNewAddress = view?.findViewById(R.id.add_new_address) as TextView

        // The current activity is used as the context. If it is not an Activity, start adds the
        // new-task flag.
        addNewAddress.onClick {
            EditExamFieldActivity.start(CallalinConfig.getCurrentActivity())
        }

        adapter.setItemClickListener(object : ManageExamFieldItemPresenter.OnItemClickListener {
            override fun onClick(model: ManageFieldItemModel) {
                val intent = Intent()
                intent.putExtra(ManageExamFieldActivity.EXTRA_MODEL, model)
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
            }
        })
    }

    private fun initListeners() {
        notKnowAddress.onClick {
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()

            MarsUtils.onEvent("未知考试场地-管理考试场地")
        }
    }

    private fun initData() {
        runInBackground({
            ExamFieldApi().listFields()
        }, { responseData ->
            if (CollectionUtils.isNotEmpty(responseData)) {
                addNewAddress.visibility = View.GONE
                setExamFields(responseData)
            } else {
                addNewAddress.visibility = View.VISIBLE
                container.removeAllViews()
            }
        }, true, false)
    }

    private fun setExamFields(dataList: List<ManageFieldItemModel>) {
        if (CollectionUtils.isEmpty(dataList)) {
            return
        }
        // Mark the exam field passed in through the arguments as selected
        val selectedItems = ArrayList<ManageFieldItemModel>()
        // Matches are collected first and flagged afterwards. If id 7 was passed in, only items
        // whose id equals 7 are selected; if the id is null, none are.
        for (item in dataList) {
            val id = item.id
            if (examFieldId != null && id == examFieldId) {
                selectedItems.add(item)
            }
        }
        for (item in selectedItems) {
            item.selected = true
        }
        adapter.data = dataList
        container.dividerHeight = 10f
        container.adapter = adapter
    }
}
