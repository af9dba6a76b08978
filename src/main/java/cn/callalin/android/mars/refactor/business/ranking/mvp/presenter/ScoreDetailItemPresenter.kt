/*
 * Renders one entry in the score history. It can show a month header, the change description,
 * time, signed amount and resulting total. Nothing is updated when the model is null or isDisplay
 * is false.
 */
package cn.callalin.android.mars.refactor.business.ranking.mvp.presenter

import android.graphics.Color
import android.view.View
import cn.callalin.android.core.utils.DateUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.refactor.business.ranking.mvp.model.ScoreDetailItemModel
import cn.callalin.android.mars.refactor.business.ranking.mvp.view.ScoreDetailItemView
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import org.jetbrains.anko.textColor

class ScoreDetailItemPresenter(view: ScoreDetailItemView) : BasePresenter<ScoreDetailItemView, BaseModel>(view){



    override fun bind(model: BaseModel?) {
        showScoreDetail(model as ScoreDetailItemModel?)
    }

    fun showScoreDetail(model: ScoreDetailItemModel?){
        model?.let {
            if(it.isDisplay){
                // The header is hidden first and shown again only when month is non-empty, so a
                // reused view drops a header left over from an earlier entry.
                view.titleDivider.visibility = View.GONE
                view.titleView.visibility = View.GONE
                if(StringUtils.isNotEmpty(it.month)){
                    view.titleDivider.visibility = View.VISIBLE
                    view.titleView.visibility = View.VISIBLE
                    view.month.text = it.month
                    // Zero counts as having a score. Only a negative monthlyScore shows the
                    // no-floating-score text after the city name.
                    view.monthlyScore.text = if(it.monthlyScore >= 0) MarsUserManager.getInstance().user?.cityName.toString().plus("浮动积分：").plus(it.monthlyScore) else MarsUserManager.getInstance().user?.cityName.toString().plus("上月无积浮动")
                }
                view.title.text = it.desc
                view.time.text = DateUtils.format(it.createTime)
                // Only positive changes get a "+" sign and orange text. Zero and negative values
                // use red with no added sign, e.g. -5 gives "-5" and 0 gives "0".
                if(it.updateScore > 0){
                    view.detail.textColor = Color.parseColor("#FF8000")
                    view.detail.text = String.format("+%s积分", it.updateScore.toString())
                }else{
                    view.detail.textColor = Color.parseColor("#FE4648")
                    view.detail.text = String.format("%s积分", it.updateScore.toString())
                }
                // %d requires scoreAfterUpdate to be an integer type, or String.format throws
                // IllegalFormatConversionException.
                view.totalScore.text = String.format("积分总额：%d", it.scoreAfterUpdate)
            }
        }
    }

}
