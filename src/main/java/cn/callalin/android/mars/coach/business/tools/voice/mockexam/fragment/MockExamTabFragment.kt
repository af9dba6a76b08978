/*
 * Hosts two tabs, "my lines" and "nearby lines", under a create-line button that is guarded by the
 * fine-location permission. Tapping the button opens AddLineLightVoiceActivity and logs an
 * analytics event named after the current subject. A local broadcast receiver, registered in
 * onInflated and unregistered in onDestroy, refreshes both tab fragments whenever
 * REFRESH_PAGE_ACTION is sent. The tab order set in getPages is relied on by onPageSelected and by
 * the receiver.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mockexam.fragment

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.view.View
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.SubjectManager
import cn.callalin.android.mars.coach.business.tools.voice.route.activity.AddLineLightVoiceActivity
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.permission.MarsPermissionUtils
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip
import kotlinx.android.synthetic.main.mars__fragment_mock_exam.createLine
import org.jetbrains.anko.onClick
import tabpager.TabPage
import tabpager.TabPagerFragment

class MockExamTabFragment : TabPagerFragment() {

    private lateinit var innerReceiver: InnerReceiver

    override fun onInflated(view: View?, savedInstanceState: Bundle?) {
        super.onInflated(view, savedInstanceState)
        createLine.onClick {
            // The Runnable passed with the permission request starts AddLineLightVoiceActivity and
            // logs an event built from the current subject's shortName and subjectName.
            if (MarsPermissionUtils.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, "您未开启位置权限，无法使用此功能", Runnable {
                        AddLineLightVoiceActivity.start(context)
                        SubjectManager.getCurrentSubject().let {
                            MarsUtils.onEvent("新建-采集线路" + it.shortName + "-" + it.subjectName + "模拟考试")
                        }
                    })) {
            }
        }
        innerReceiver = InnerReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction(REFRESH_PAGE_ACTION)
        // Because LocalBroadcastManager is used, only in-process broadcasts of REFRESH_PAGE_ACTION
        // reach the receiver.
        LocalBroadcastManager.getInstance(context!!).registerReceiver(innerReceiver, intentFilter)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering happens in onDestroy rather than onDestroyView, matching the registration
        // that is done once per inflation.
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(innerReceiver)
    }

    /**
     * List order fixes the tab positions: MyLineFragment is at index 0 and NearbyLineFragment at
     * index 1.
     */
    override fun getPages(): MutableList<TabPage> {
        val list = mutableListOf<TabPage>()
        list.add(TabPage(PagerSlidingTabStrip.Tab("我的线路", "我的线路"), MyLineFragment::class.java, null))
        list.add(TabPage(PagerSlidingTabStrip.Tab("附近线路", "附近线路"), NearbyLineFragment::class.java, null))
        return list
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Any position other than 0 is logged as the nearby tab.
        if (position == 0) {
            MarsUtils.onEvent("模考线路-我的线路tab-${SubjectManager.getCurrentSubject().shortName}模考线路页")
        } else {
            MarsUtils.onEvent("模考线路-附近线路tab-${SubjectManager.getCurrentSubject().shortName}模考线路页")
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_mock_exam
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Any matching broadcast refreshes both tabs and ignores the intent's contents. The casts
     * depend on the page order from getPages.
     */
    inner class InnerReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            (getFragmentAt(0) as MyLineFragment).refresh()
            (getFragmentAt(1) as NearbyLineFragment).refresh()
        }
    }

    companion object {
        /**
         * Action string that other senders broadcast to make both line lists reload.
         */
        const val REFRESH_PAGE_ACTION = "com.zenranix.jiakao.android.kehuo.ACTION_REFRESH_PAGE"
    }


}
