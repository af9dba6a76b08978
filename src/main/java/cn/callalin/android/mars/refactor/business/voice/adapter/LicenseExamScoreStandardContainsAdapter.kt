/*
 * Pages through a fixed list of views built in advance, each of which is its own page key.
 * instantiateItem attaches the view and returns it, isViewFromObject compares against that
 * returned object, and destroyItem detaches the view so it can be added again later.
 */
package cn.callalin.android.mars.refactor.business.voice.adapter

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

class LicenseExamScoreStandardContainsAdapter(private val mViewList: List<View>) : PagerAdapter() {

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        return mViewList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(mViewList[position])
        return mViewList[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(mViewList[position])
    }
}
