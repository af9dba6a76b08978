/*
 * Fills a section title bar from a TitleModel: title, optional subtitle, right-hand text with
 * arrow, an animated coin mark, a new tag and a click action. The GIF created during bind is
 * shared with the window attach and detach hooks, which start and stop it.
 */
package cn.callalin.android.mars.coach.business.main.mvp.presenter

import cn.callalin.android.core.utils.StringUtils
import android.text.TextUtils
import android.view.View
import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.main.MainPageLogHelper
import cn.callalin.android.mars.coach.business.main.mvp.model.TitleModel
import cn.callalin.android.mars.coach.business.main.mvp.view.TitleView
import ui.ViewClickBinder
import pl.droidsonroids.gif.GifDrawable
import cn.callalin.android.core.activity.UrlRouter
import navigation.ArticleNavigator

class TitlePresenter(view: TitleView) : BasePresenter2<TitleView, TitleModel>(view) {

    var animationDrawable: GifDrawable? = null

    override fun bind(model: TitleModel?) {
        // A null model or an empty title hides the whole bar but keeps its space, because
        // INVISIBLE is used rather than GONE.
        if (model == null || TextUtils.isEmpty(model.title)) {
            view.visibility = View.INVISIBLE
            return
        }
        view.visibility = View.VISIBLE
        view.title.text = model.title
        if (TextUtils.isEmpty(model.subTitle)) {
            view.subTitle.visibility = View.GONE
        } else {
            view.subTitle.text = model.subTitle
            view.subTitle.visibility = View.VISIBLE
        }
        if (TextUtils.isEmpty(model.rightText)) {
            // Unlike an empty subtitle, an empty right text leaves its space reserved.
            view.rightTextLayout.visibility = View.INVISIBLE
        } else {
            view.rightText.text = model.rightText
            view.rightTextLayout.visibility = View.VISIBLE
            // The arrow is set only when right text is shown, so otherwise it keeps whatever state
            // it had before.
            view.arrow.visibility = if (model.isShowRightTextArrow) View.VISIBLE else View.INVISIBLE
        }
        if (model.isShowGainCoinsMark) {
            view.gainCoinsMark.visibility = View.VISIBLE
            // The drawable is created on the first bind where the mark shows and reused after
            // that. The attach and detach hooks start and stop it.
            animationDrawable = animationDrawable ?: GifDrawable.createFromResource(view.resources, R.drawable.mars__ic_icon_video)
            view.gainCoinsMark.setImageDrawable(animationDrawable)
        } else {
            view.gainCoinsMark.visibility = View.GONE
        }

        view.newTag.visibility = if (model.isShowNewIcon) View.VISIBLE else View.GONE

        // One fixed title opens a fixed article URL through ArticleNavigator; other titles get a
        // click binding only when rightTextAction is non-empty, and no bindClick call is made
        // otherwise.
        if (model.title == "教练头条") {
            ViewClickBinder.bindClick(view) {
                ArticleNavigator.openUrl("http://toutiao.nav.example/toutiao/home?title=教练头条")
            }
        } else if (StringUtils.isNotEmpty(model.rightTextAction)) {
            ViewClickBinder.bindClick(view) {
                UrlRouter.navigate(model.rightTextAction)
                MainPageLogHelper.logClick(model.title?.toString())
            }
        }

    }

    override fun onViewAttachedToWindow(v: View?) {
        // Stays null until a bind has shown the coin mark, and in that case nothing starts.
        animationDrawable?.start()
    }

    override fun onViewDetachedFromWindow(v: View?) {
        animationDrawable?.stop()
    }

}
