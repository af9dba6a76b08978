/*
 * Renders the school-enter entry in a school detail list. When the model carries a detail, the
 * title gets a fixed prompt and the enter button opens a web page, with that detail's city code
 * appended to the query. Whatever the model holds, the view is given a 10dp bottom margin.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.presenter

import android.support.v7.widget.RecyclerView
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.core.utils.WebViewUtils
import cn.callalin.android.mars.refactor.business.jiaxiao.model.JiaXiaoDetail
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.EnterView
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.JiaXiaoDetailList
import cn.callalin.android.ui.framework.mvp.BasePresenter

class SchoolDetailEnterPresenter(view: EnterView) : BasePresenter<EnterView, JiaXiaoDetailList>(view) {
    override fun bind(model: JiaXiaoDetailList?) {
        updateDetail(model)
    }

    private fun updateDetail(model: JiaXiaoDetailList?) {
        model?.let {
            val detail = model.jiaxiaoDetail
            if (null != detail) {
                bindEnterButton(detail)
            }
        }
        // The margin is applied even when the model or its detail is null. Assigning layoutParams
        // back makes the view lay out again with the new margin.
        val lp = view.layoutParams as RecyclerView.LayoutParams
        lp.bottomMargin = DisplayUtils.dip2px(10f)
        view.layoutParams = lp
    }

    private fun bindEnterButton(detail: JiaXiaoDetail) {
        val tip = view.getTitleTv()
        tip.text = "我是驾校，入驻宝典提升口碑"
        view.enter.setOnClickListener {
            val extra = HtmlExtra.Builder()
                    .setUrl("http://share.m.app.example/activity.app.example/school-enter?shareProduct=app&shareKey=school-enter&placeKey=school-enter&cityCode=" + detail.cityCode)
                    .build()
            // The URL is built when the button is clicked, from the detail captured at bind time.
            WebViewUtils.openWebView(view.context, extra)
        }
    }
}
