/*
 * Shows the voice list for the subject stored in SubjectManager as a draggable grid in editing
 * mode. Loading fills the adapter from the server, and tapping a cell opens EditVoiceActivity for
 * that voice. save sends every voice id in the order adapter.data holds at that moment, then
 * closes the screen when it is a ReorderVoiceActivity. Load, edit and save each read the subject
 * again when they run, so all three follow whatever subject is stored at that time.
 */
package cn.callalin.android.mars.refactor.business.voice.fragment

import android.os.Bundle
import android.view.View
import android.widget.AdapterView

import cn.callalin.android.core.api.ApiResponse
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.voice.activity.EditVoiceActivity
import cn.callalin.android.mars.refactor.business.voice.activity.ReorderVoiceActivity
import cn.callalin.android.mars.refactor.business.voice.adapter.VoiceAdapter
import cn.callalin.android.mars.coach.business.tools.voice.http.VoiceApi
import cn.callalin.android.mars.refactor.business.voice.mockexam.SubjectManager
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel
import cn.callalin.android.mars.core.http.HttpApiHelper
import cn.callalin.android.mars.core.http.HttpCallback

class ReorderVoiceFragment : VoiceFragment() {

    override fun onInflated(view: View?, savedInstanceState: Bundle?) {
        super.onInflated(view, savedInstanceState)
        // Editing mode and dragging are set before the click listener is attached, so the first
        // tap already finds the adapter in EDITING mode and opens the editor.
        initData()
        gridView.onItemClickListener = itemClickListener
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_reorder_voice
    }

    override fun onStartLoading() {
        // On success the server list replaces the adapter contents completely, and the grid is
        // told to redraw.
        HttpApiHelper.execute(object : HttpCallback<List<VoiceModel>>() {
            override fun request(): List<VoiceModel> {
                return VoiceApi()
                        .list(getSubject())
            }

            override fun onSuccess(responseData: List<VoiceModel>) {
                // Clearing before addAll means a reload replaces the entries instead of appending
                // a second copy of them.
                adapter.data.clear()
                adapter.data.addAll(responseData)
                adapter.notifyDataSetChanged()
            }

            // After the base error handling, the empty tips are shown; whatever was already in the
            // adapter is left untouched.
            override fun onError(i: Int, message: String, apiResponse: ApiResponse) {
                super.onError(i, message, apiResponse)
                initEmptyTips()
            }

            override fun onException(e: Exception) {
                super.onException(e)
                initEmptyTips()
            }
        })
    }

    private fun initData() {
        adapter.mode = VoiceAdapter.Mode.EDITING
        gridView.setDraggable(true)
    }

    override fun save() {
        // The loading indicator shown here is hidden again in each of the three outcomes below.
        showDefaultLoading()
        HttpApiHelper.execute(object : HttpCallback<Void>() {
            override fun request(): Void? {
                // Comma-separated voice ids in their current order
                val ids = StringBuilder()

                // Each id is followed by a comma, the last one included: ids 5, 2 and 9 in that
                // order produce "5,2,9,".
                for (model in adapter.data) {
                    ids.append(model.voiceId.toString() + ",")
                }
                VoiceApi()
                        .updateOrder(getSubject(), ids.toString())
                return null
            }

            override fun onSuccess(v: Void?) {
                ToastUtils.showToast("保存成功")
                hideLoading()
                // Only a foreground ReorderVoiceActivity is finished; onFinish runs whichever
                // activity is current.
                if (CallalinConfig.getCurrentActivity() is ReorderVoiceActivity) {
                    CallalinConfig.getCurrentActivity().finish()
                }

                onFinish()
            }

            override fun onException(e: Exception?) {
                super.onException(e)
                hideLoading()
                ToastUtils.showToast(e!!.message)
            }

            override fun onError(i: Int, s: String?, response: ApiResponse?) {
                super.onError(i, s, response)
                hideLoading()
                ToastUtils.showToast(s)
            }
        })
    }

    /**
     * The grid position indexes straight into the adapter, and clicks in any mode other than
     * EDITING do nothing.
     */
    private val itemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
        val item = adapter.getItem(position)
        when (adapter.mode) {
            VoiceAdapter.Mode.EDITING -> {
                EditVoiceActivity.start(context, item, getSubject(), false)
            }
            else -> {}
        }
    }

    override fun getSubject(): Int {
        return SubjectManager.instance.currentSubject.id
    }
}
