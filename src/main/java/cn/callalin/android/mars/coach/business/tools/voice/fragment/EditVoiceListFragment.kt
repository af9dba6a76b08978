/*
 * Shows a paged list of voice entries for one subject, whose id comes from the fragment arguments
 * built by newInstance. Each page is fetched from VoiceApi with pages numbered from 1. The bottom
 * buttons open the add and reorder screens. Adding opens the light-group editor when the subject
 * is the light voice package and the generic voice editor otherwise. The list is asked to load
 * again on every resume.
 */
package cn.callalin.android.mars.coach.business.tools.voice.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.voice.activity.DragEditVoiceActivity
import cn.callalin.android.mars.coach.business.tools.voice.activity.EditLightVoiceGroupActivity
import cn.callalin.android.mars.coach.business.tools.voice.activity.EditVoiceActivity
import cn.callalin.android.mars.coach.business.tools.voice.adapter.VoiceListAdapter
import cn.callalin.android.mars.coach.business.tools.voice.http.VoiceApi
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadListFragment
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher
import adapter.ListAdapter2
import cn.callalin.android.core.utils.ViewInflater
import ui.ViewClickBinder

class EditVoiceListFragment : MarsAsyncLoadListFragment<VoiceModel>() {

    private lateinit var addButton: TextView
    private lateinit var reorderButton: TextView
    private lateinit var optionLayout: LinearLayout

    /**
     * Read in onInflated and shared by the adapter, the data source and both buttons.
     */
    private var subjectId: Int = 0
    /**
     * Created in onInflated from subjectId and returned as is by createAdapter.
     */
    private lateinit var adapter: VoiceListAdapter

    private fun initView() {
        addButton = view?.findViewById<View>(R.id.btn_add_subject) as TextView
        reorderButton = view?.findViewById<View>(R.id.btn_reorder_subject) as TextView
        optionLayout = view?.findViewById<View>(R.id.ll_bottom_option) as LinearLayout

        ViewClickBinder.bindClick(addButton) {
            // The light package is compared through Subject.LIGHT.getVoicePackageId(); the light
            // editor is opened without a subject id and with a null model.
            if (subjectId == Subject.LIGHT.getVoicePackageId()) {
                EditLightVoiceGroupActivity.start(context, null)
                MarsUtils.onEvent("灯光语音-新增-科三内容设置页")
                return@bindClick
            }
            // A null model with the subject id; the meaning of the final true flag is set by
            // EditVoiceActivity.
            EditVoiceActivity.start(context, null, subjectId, true)
        }

        ViewClickBinder.bindClick(reorderButton) {
            // Always opens the drag screen, but the analytics event is logged only for the light
            // package.
            DragEditVoiceActivity.start(context, subjectId)
            if (subjectId == Subject.LIGHT.getVoicePackageId()) {
                MarsUtils.onEvent("灯光语音-排序-科三内容设置页")
            }
        }
    }

    override fun createAdapter(): ListAdapter2<VoiceModel> {
        return adapter
    }

    override fun createDataSource(): PageFetcher<VoiceModel>? {
        return object : PageFetcher<VoiceModel>() {
            override fun fetch(pageModel: PageModel): List<VoiceModel>? {
                // The page number from the paging model is passed straight to the API; a null
                // return is handed back to the fetcher as is.
                return VoiceApi().getVoiceListPage(subjectId, pageModel.page)
            }
        }
    }

    override fun getStartPage(): Int {
        return 1
    }

    override fun getMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun onResume() {
        super.onResume()
        ViewInflater.setup(listView)
        // Called on every resume, including when returning from the add or reorder screens.
        lazyLoad()
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars_coach__fragment_edit_voice_list
    }

    override fun onInflated(view: View?, savedInstanceState: Bundle?) {
        // Throws if the fragment was created without arguments; a missing key makes getInt return
        // 0.
        subjectId = arguments!!.getInt(EXTRA_SUBJECT)

        // Assigned before the superclass call, because createAdapter returns this lateinit field
        // and would throw if it were not yet set.
        adapter = VoiceListAdapter(subjectId)

        super.onInflated(view, savedInstanceState)
        initView()
    }

    companion object {
        const val EXTRA_SUBJECT = "__extra_subject__"
        /**
         * Stores the subject id under EXTRA_SUBJECT so onInflated can read it back.
         */
        fun newInstance(subject: Int): EditVoiceListFragment {
            val arg = Bundle()
            arg.putInt(EXTRA_SUBJECT, subject)
            val fragment = EditVoiceListFragment()
            fragment.arguments = arg
            return fragment
        }
    }

}
