/*
 * Fills a section header TitleView from a TitleModel and sets what tapping the header does.
 * renderTitle shows the header only when the model has a non-empty title, then sets the subtitle,
 * the optional right text and the new tag, and for the coins mark it lazily creates one
 * GifDrawable that later binds reuse. That drawable is started and stopped from the view's attach
 * and detach callbacks, so its animation runs only while the view is in a window.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.presenter

import android.text.TextUtils
import android.view.View

import cn.callalin.android.core.activity.UrlRouter
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.explore.MainPageLogHelper
import cn.callalin.android.mars.refactor.business.explore.mvp.model.TitleModel
import cn.callalin.android.mars.refactor.business.explore.mvp.view.TitleView
import cn.callalin.android.qichetoutiao.lib.util.ToutiaoRouter
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

import org.jetbrains.anko.onClick

import pl.droidsonroids.gif.GifDrawable

class TitlePresenter(view: TitleView) : BasePresenter<TitleView, BaseModel>(view) {
    /**
     * Created on the first bind that shows the coins mark and kept for the presenter's lifetime;
     * while it is null the attach and detach calls do nothing.
     */
    private var gainCoinsDrawable: GifDrawable? = null

    override fun bind(basemodel: BaseModel?) {
        renderTitle(basemodel as TitleModel?)
    }

    fun renderTitle(model: TitleModel?) {
        // A null model or an empty title hides the header with INVISIBLE, so it still takes its
        // layout space.
        if (model != null && !TextUtils.isEmpty(model.title)) {
            view.visibility = View.VISIBLE
            view.title.text = model.title
            view.subTitle.text = model.subTitle
            // Empty right text also uses INVISIBLE and keeps its space, whereas the coins mark and
            // new tag below use GONE and collapse.
            if (TextUtils.isEmpty(model.rightText)) {
                view.rightText.visibility = View.INVISIBLE
            } else {
                view.rightText.text = model.rightText
                view.rightText.visibility = View.VISIBLE
            }
            if (model.isShowGainCoinsMark) {
                view.gainCoinsMark.visibility = View.VISIBLE
                gainCoinsDrawable = gainCoinsDrawable ?: GifDrawable.createFromResource(view.resources, R.drawable.jl_ic_fenxiang_dejinbi_gif)
                view.gainCoinsMark.setImageDrawable(gainCoinsDrawable)
            } else {
                view.gainCoinsMark.visibility = View.GONE
            }
            view.newTag.visibility = if (model.isShowNewIcon) View.VISIBLE else View.GONE

            // A header with exactly this title opens a fixed news page through ToutiaoRouter; any
            // other header gets a handler only when rightTextAction is non-empty, which navigates
            // there and logs the click with the title. Otherwise this method sets no click
            // handler.
            if (model.title == "教练头条") {
                view.onClick {
                    ToutiaoRouter.openUrl("http://toutiao.nav.example/toutiao/home?title=教练头条")
                }
            } else if (StringUtils.isNotEmpty(model.rightTextAction)) {
                view.onClick {
                    UrlRouter.navigate(model.rightTextAction)
                    MainPageLogHelper.logTitleClick(model.title)
                }
            }
        } else {
            view.visibility = View.INVISIBLE
        }
    }

    override fun onViewAttachedToWindow(v: View?) {
        gainCoinsDrawable?.start()
    }

    override fun onViewDetachedFromWindow(v: View?) {
        gainCoinsDrawable?.stop()
    }
}
