/*
 * Shows a two-tab pager of mock-exam route lists and a create button that starts
 * AddLineLightVoiceActivity under a location-permission check. Tab 0 holds MyLineFragment and tab
 * 1 holds NearbyLineFragment. onPageSelected logs a separate event for each tab, and InnerReceiver
 * refreshes both tabs whenever a local broadcast with refreshPageAction arrives. The receiver is
 * registered in onInflated and unregistered in onDestroy.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.fragment

import app.tabs.TabFragment
import app.tabs.TabInfo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.view.View
import android.widget.TextView

import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.voice.route.SubjectManager
import cn.callalin.android.mars.coach.business.tools.voice.route.activity.AddLineLightVoiceActivity
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.permission.runIfPermissionGranted
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip

import java.util.ArrayList

import ui.onClick as bindOnClick

class MockExamTabFragment : TabFragment() {

    companion object {
        /**
         * Broadcasts with this action, sent through LocalBroadcastManager, make both tabs reload.
         */
        const val refreshPageAction = "com.zenranix.jiakao.android.kehuo.ACTION_REFRESH_PAGE"
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars_tools_voice_fragment_mock_exam_tab
    }

    override fun getFragmentInfos(): MutableList<TabInfo> {
        val list = ArrayList<TabInfo>()
        // The list order fixes the tab indexes that onPageSelected and InnerReceiver rely on.
        list.add(TabInfo(PagerSlidingTabStrip.Tab("我的线路", "我的线路"), MyLineFragment::class.java, null))
        list.add(TabInfo(PagerSlidingTabStrip.Tab("附近线路", "附近线路"), NearbyLineFragment::class.java, null))
        return list
    }

    override fun onInflated(view: View?, savedInstanceState: Bundle?) {
        super.onInflated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.createLine).bindOnClick {
            // The Runnable is passed to runIfPermissionGranted together with the permission name
            // and a message for the denied case.
            if (!runIfPermissionGranted(
                    "android.permission.ACCESS_FINE_LOCATION",
                    "您未开启位置权限，无法使用此功能",
                    Runnable {
                        AddLineLightVoiceActivity.start(context)
                        val subject = SubjectManager.loadSubject()
                        // The event name is built from the subject's shortName and subjectName.
                        MarsUtils.onEvent("新建-采集线路${subject.shortName}-${subject.subjectName}模拟考试")
                    }
            )) {
            }
        }

        // The receiver is created here, so onDestroy's unregister depends on onInflated having run
        // first.
        innerReceiver = InnerReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction(refreshPageAction)
        LocalBroadcastManager.getInstance(context!!).registerReceiver(innerReceiver, intentFilter)
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(innerReceiver)
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Position 0 is "my lines", and every other position is logged as the nearby tab.
        if (position == 0) {
            MarsUtils.onEvent("模考线路-我的线路tab-${SubjectManager.loadSubject().shortName}模考线路页")
        } else {
            MarsUtils.onEvent("模考线路-附近线路tab-${SubjectManager.loadSubject().shortName}模考线路页")
        }
    }

    private lateinit var innerReceiver: InnerReceiver

    /**
     * Declared inner so it can reach getFragment; the casts follow the tab order set in
     * getFragmentInfos.
     */
    inner class InnerReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            (getFragment(0) as MyLineFragment).refresh()
            (getFragment(1) as NearbyLineFragment).refresh()
        }
    }
}
