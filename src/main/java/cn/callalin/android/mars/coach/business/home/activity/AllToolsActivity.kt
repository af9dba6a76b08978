/*
 * Opens a titled screen that displays a ToolsFragment and exposes a RecyclerView view pool and a
 * cache store through the CacheHost interface.
 */
package cn.callalin.android.mars.coach.business.home.activity

import cache.CacheHost
import cache.CacheStore
import cache.CacheUtils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView

import cn.callalin.android.mars.coach.business.main.fragment.home.ToolsFragment
import cn.callalin.android.mars.core.kt.startActivitySafely
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class AllToolsActivity : MarsBaseTitleActivity(), CacheHost<Any> {

    /**
     * Both are created once per activity instance and returned by the CacheHost overrides below,
     * so every caller gets the same pool and cache.
     */
    private val viewPool: RecyclerView.RecycledViewPool = CacheUtils.newRecycledViewPool()
    private val pagerCache: CacheStore<Any> = CacheUtils.newCache()

    override fun getCache(): CacheStore<Any> = pagerCache

    override fun getRecycledViewPool(): RecyclerView.RecycledViewPool = viewPool

    override fun getTitleText(): String {
        return "全部工具"
    }

    companion object {
        /**
         * A null context still builds the intent but starts nothing; otherwise startActivitySafely
         * launches it.
         */
        fun launch(context: Context?) {
            val intent = Intent(context, AllToolsActivity::class.java)
            if (context != null) {
                context.startActivitySafely(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each onCreate, including one after the activity is recreated, builds a new
        // ToolsFragment.
        fragment = ToolsFragment()
        showFragment(fragment)
    }
}
