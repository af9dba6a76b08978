/*
 * Pages through a fixed list of pre-built views. instantiateItem adds the view at a position to
 * the container and returns that view as the page key. isViewFromObject matches a view to its key
 * by equality, and destroyItem removes the view again. The views are reused, not recreated.
 */
package cn.callalin.android.mars.coach.business.tools.voice.adapter

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

class LicenseExamScoreStandardContainsAdapter(private val mViewList: List<View>) : PagerAdapter() {
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return mViewList.size
    }


    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(mViewList[position])
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(mViewList[position])
        return mViewList[position]
    }
}
