/*
 * Shows the user's single instructions in a vertical list, with buttons to add a custom
 * instruction and to open the reorder screen. onResume calls lazyLoad, and onStartLoading runs
 * loadVoiceData. That method fetches the list in the background, drops one dead-lock entry from it
 * and hands the rest to the adapter. Adding is blocked with a dialog once the count reaches 20.
 */
package cn.callalin.android.mars.coach.business.tools.voice.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.main.utils.ViewUtils
import cn.callalin.android.mars.coach.business.tools.voice.adapter.EditSingleInstructAdapter
import cn.callalin.android.mars.coach.business.tools.voice.http.SingleInstructionApi
import cn.callalin.android.mars.coach.business.tools.voice.tts.VoiceUtils
import cn.callalin.android.mars.common.dialog.MarsAlertDialog
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment
import ui.onClick as c

class EditSingleInstructListFragment : MarsNoneLoadFragment() {

    private lateinit var instructContainer: RecyclerView
    private lateinit var addButton: TextView
    private lateinit var reorderButton: TextView

    private val adapter = EditSingleInstructAdapter()

    private val instructionApi = SingleInstructionApi()

    override fun getContentLayout(): Int = R.layout.mars_coach__fragment_custom_instruct_list

    override fun onInflated(contentView: View, bundle: Bundle?) {
        super.onInflated(contentView, bundle)
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initView() {
        // The views are looked up on the inflated root; if view were null, the cast of null to a
        // non-null type would throw.
        instructContainer = view?.findViewById<View>(R.id.rv_instruct) as RecyclerView
        addButton = view?.findViewById<View>(R.id.tv_add_instruct) as TextView
        reorderButton = view?.findViewById<View>(R.id.tv_reorder) as TextView

        instructContainer.layoutManager = LinearLayoutManager(context)
        instructContainer.adapter = adapter

        addButton.c {
            // The limit is checked against instructionApi's count; at 20 or more the dialog is
            // shown and the create screen is not opened.
            if (instructionApi.getInstructionCount() >= 20) {
                MarsAlertDialog.Builder()
                    .setTitle("提示")
                    .setContent("您的自定义指令条数已达到上限20条，请修改或删除部分不经常使用的指令。")
                    .setButtonMode(MarsAlertDialog.ButtonMode.BIG_SINGLE_BUTTON)
                    .setSingleButtonText("我知道了")
                    .build()
                    .showDialog()
                MarsUtils.onEvent("灯光语音-指令超标-单项指令tab-弹窗呼出")
                return@c
            }
            // A negative request code means no result is delivered back; the list is refreshed
            // instead by the reload that runs in onResume.
            CreateUserDefinedVoiceActivity.start(activity, -1)
            MarsUtils.onEvent("灯光语音-自定义指令-单项指令tab-科三灯光设置页")
        }

        reorderButton.c {
            DragEditVoiceActivity.start(context, Subject.LIGHT_SINGLE_ORDER.getVoicePackageId())
            MarsUtils.onEvent("灯光语音-排序-单项指令tab-科三灯光语音页")
        }
    }

    /**
     * The fetch runs off the main thread. The callback gets the list and does nothing when it is
     * null, which leaves the adapter's previous data in place.
     */
    private fun loadVoiceData() = runInBackgroundFragment({
        instructionApi.fetchOriginSingleOrders()
    }, { instructList ->
        if (instructList != null) {
            // return@forEachIndexed only ends the current lambda call, so the scan continues and
            // keeps the index of the last matching item. Example: dead-lock items at indices 2 and
            // 5 leave deadLockIndex at 5, and only that one is removed.
            var deadLockIndex = -1
            instructList.forEachIndexed { index, voiceItem ->
                if(VoiceUtils.isDeadLockType(voiceItem.pattern)) {
                    deadLockIndex = index
                    return@forEachIndexed
                }
            }
            if (deadLockIndex >= 0) {
                // This changes the fetched list itself before it reaches the adapter.
                instructList.removeAt(deadLockIndex)
            }

            // Scrolling to the top before the data is replaced makes a refreshed list start at its
            // first item.
            ViewUtils.scrollToTop(instructContainer)
            adapter.setData(instructList)
        }
    }, true, false)

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the create or reorder screen reloads the list.
        lazyLoad()
    }

    override fun onStartLoading() = loadVoiceData()
}
