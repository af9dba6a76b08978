/*
 * Shows a user's replies as tabs: a topic tab always, plus a short-video tab when video is enabled
 * in the Saturn config. onCreate reads userId from the arguments. onInflated then sets up the
 * navigation bar and hides the tab strip when only one tab exists. launch opens the fragment in a
 * container activity with the userId bundled.
 */
package app.user.ui

import android.os.Bundle
import android.view.View
import app.saturn.LoginHelper
import app.saturn.bridge.SaturnFacade
import app.tabs.TabFragment
import app.tabs.TabInfo
import cn.callalin.android.saturn.R
import cn.callalin.android.saturn.core.activity.FragmentContainerActivity
import cn.callalin.android.saturn.core.ui.NavigationBarLayout
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip

class UserReplyFragment : TabFragment() {

    /**
     * Set only in onCreate from the arguments; reading it before then, or when no arguments were
     * given, throws.
     */
    lateinit var userId: String

    private fun initNavBar() {
        requireView().findViewById<NavigationBarLayout>(R.id.navBarLayout)
            .setImage(
                requireView().findViewById<NavigationBarLayout>(R.id.navBarLayout).leftPanel,
                NavBarImageCallback(this)
            )
        // The title depends on whether userId is the logged-in user, replacing the fixed title
        // passed by launch.
        requireView().findViewById<NavigationBarLayout>(R.id.navBarLayout)
            .setTitle(
                if (LoginHelper.isCurrentUser(userId))
                    "我的回复"
                else
                    "TA的回复"
            )
        val divider = requireView().findViewById<NavigationBarLayout>(R.id.navBarLayout).divider
        divider.visibility = View.INVISIBLE
    }

    private fun isVideoEnabled(): Boolean {
        return SaturnFacade.getInstance().config.enableVideo
    }

    /**
     * Both tabs receive this fragment's own arguments, so each child also gets the userId.
     */
    override fun getFragmentInfos(): MutableList<TabInfo> {
        val fragmentInfos = mutableListOf<TabInfo>().apply {
            add(TabInfo(PagerSlidingTabStrip.Tab("0", "帖子"), TopicListFragment::class.java, arguments))
        }
        if (isVideoEnabled()) {
            fragmentInfos.add(TabInfo(PagerSlidingTabStrip.Tab("1", "短视频"), VideoCommentListFragment::class.java, arguments))
        }
        return fragmentInfos
    }

    override fun onInflated(view: View?, savedInstanceState: Bundle?) {
        super.onInflated(view, savedInstanceState)
        initNavBar()
        // Only the topic tab exists, so the strip is not needed
        if (!isVideoEnabled()) {
            tabStrip.visibility = View.GONE
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.saturn__user_reply_fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Throws if the arguments carry no userId string.
            userId = it.getString("userId")!!
        }
    }

    companion object {
        fun launch(userId: String) {
            FragmentContainerActivity.launch(
                UserReplyFragment::class.java,
                "我的回复",
                Bundle().apply {
                    putString("userId", userId)
                }
            )
        }
    }
}
