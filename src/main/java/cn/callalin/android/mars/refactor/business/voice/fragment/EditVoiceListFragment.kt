/*
 * Shows a paged list of voice entries for one subject taken from the fragment arguments, with
 * buttons to add and reorder entries. newInstance stores the subject, onInflated reads it, builds
 * the adapter and wires the buttons, and the fetcher asks VoiceApi for each page from page 1 on;
 * every resume loads the list again.
 */
package cn.callalin.android.mars.refactor.business.voice.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.mars.R
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadListFragment
import cn.callalin.android.mars.refactor.business.voice.activity.EditVoiceActivity
import cn.callalin.android.mars.refactor.business.voice.activity.ReorderVoiceActivity
import cn.callalin.android.mars.refactor.business.voice.adapter.VoiceListAdapter
import cn.callalin.android.mars.refactor.business.voice.http.VoiceApi
import cn.callalin.android.mars.refactor.business.voice.mvp.model.VoiceModel
import cn.callalin.android.ui.framework.fetcher.page.PageModel

import adapter.DataAdapter

import cn.callalin.android.ui.framework.fetcher.page.PageFetcher

import org.jetbrains.anko.onClick

/**
 * 描述：语音管理列表
 */
class EditVoiceListFragment : MarsAsyncLoadListFragment<VoiceModel>() {
    /**
     * Subject code from the arguments, sent with every page request and given to the adapter; it
     * stays 0 until onInflated runs.
     */
    private var subject: Int = 0
    private lateinit var addButton: TextView
    private lateinit var reorderButton: TextView
    private lateinit var buttonGroup: LinearLayout
    private lateinit var adapter: VoiceListAdapter

    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_edit_voice_list
    }

    override fun newFetcher(): PageFetcher<VoiceModel>? {
        return object : PageFetcher<VoiceModel>() {
            override fun fetch(pageModel: PageModel): List<VoiceModel>? {
                // subject is read at fetch time, so the value set in onInflated is used; with
                // getStartPage returning 1 the first request asks for page 1, the next for page 2.
                return VoiceApi().getVoicesByTypeAndPage(subject, pageModel.page)
            }
        }
    }

    override fun getPageMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun getStartPage(): Int {
        return 1
    }

    override fun newContentAdapter(): DataAdapter<VoiceModel> {
        // Returns the lateinit field, so this must not be requested before onInflated assigns it.
        return adapter
    }

    private fun initView() {
        // Needs the inflated view, which is why initView runs only after super.onInflated.
        addButton = view?.findViewById(R.id.new_add) as TextView
        reorderButton = view?.findViewById(R.id.reorder) as TextView
        buttonGroup = view?.findViewById(R.id.edit_button_group) as LinearLayout
        addButton.onClick {
            EditVoiceActivity.start(getContext(), null, subject, true)
        }
        reorderButton.onClick {
            ReorderVoiceActivity.start(getContext()!!)
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetches again on every resume, so changes made in the screens opened by the two buttons
        // appear once this fragment is back in front.
        reload()
    }

    protected override fun onInflated(view: View?, bundle: Bundle?) {
        // The !! throws if no arguments were set, so the fragment must be built with newInstance
        // or given the same key.
        subject = getArguments()!!.getInt(EditVoiceListFragment.Companion.EXTRA_SUBJECT)
        // Assigned before super.onInflated so newContentAdapter has a value if the base class asks
        // for it during that call.
        adapter = VoiceListAdapter(subject)
        super.onInflated(view, bundle)
        initView()
        // Only subject 300 hides the add and reorder buttons; any other value keeps them.
        if (subject == 300) {
            buttonGroup.setVisibility(View.GONE)
        }
    }

    companion object {
        const val EXTRA_SUBJECT: String = "__extra_subject__"

        fun newInstance(subject: Int): EditVoiceListFragment {
            val bundle = Bundle()
            bundle.putInt(EXTRA_SUBJECT, subject)

            val fragment = EditVoiceListFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
