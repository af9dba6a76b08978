/*
 * Fills the enter item of the school detail list. When the list carries a JiaXiaoDetail, it sets a
 * fixed title and makes the enter button open a fixed web page through H5Launcher. The bottom
 * margin is set on every bind, even when the list or its detail is null.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.presenter

import cn.callalin.android.core.utils.DensityUtils
import util.H5Launcher
import android.support.v7.widget.RecyclerView
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.JiaXiaoDetail
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.EnterView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.JiaXiaoDetailList
import app.presenter.BasePresenter2

class SchoolDetailEnterPresenter(view: EnterView) : BasePresenter2<EnterView, JiaXiaoDetailList>(view) {

    override fun bind(list: JiaXiaoDetailList?) {
        list?.jiaxiaoDetail?.let { setupEnter(it) }
        // The cast holds only while the view is a direct RecyclerView child; other layout params
        // would throw ClassCastException. Assigning layoutParams back makes the view request a
        // layout so the 10dp margin, converted to pixels, takes effect.
        val lp = view.layoutParams as RecyclerView.LayoutParams
        lp.bottomMargin = DensityUtils.dip2px(10f)
        view.layoutParams = lp
    }

    private fun setupEnter(detail: JiaXiaoDetail) {
        view.titleTv.text = "我是驾校，入驻宝典提升口碑"

        view.enter.setOnClickListener {
            // The HtmlExtra is built anew on each click rather than at bind time.
            val extra = HtmlExtra.Builder().setUrl("http://share.m.example/activity/school-enter").build()
            H5Launcher.launch(view.context, extra)
        }
    }
}
