package cn.callalin.android.mars.coach.business.tools.voice.biaobing

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.presenter.BasePresenter2
import cn.callalin.android.mars.R

/**
 * Fills one ranking row. Ranks up to 3 show a medal image and hide the number; higher ranks show
 * the number and hide the image. Name, school and a capped total score follow.
 */
class VoiceRankItemPresenter(view: VoiceRankItemView) : BasePresenter2<VoiceRankItemView, VoiceRankItemModel>(view) {

    private fun formatRankNum(score: Int): String{
        // 1000 shows as "999+", while 999 shows as "999".
        return if (score>999) "999+" else score.toString()
    }

    override fun bind(model: VoiceRankItemModel?) {
        if (model == null) return

        // Any rankNum of 3 or less takes this branch, and every value other than 1 and 2 falls to
        // the third medal.
        if (model.rankNum <= 3) {
            view.findViewById<ImageView>(R.id.rank).run {
                visibility = View.VISIBLE
                when (model.rankNum) {
                    1 -> setImageResource(R.drawable.__icon_biaobing_no1)
                    2 -> setImageResource(R.drawable.__icon_biaobing_no2)
                    else -> setImageResource(R.drawable.__icon_biaobing_no3)
                }
            }
            // Each branch sets the visibility of both views, so a reused row never keeps the other
            // branch's state; INVISIBLE keeps the hidden view's space in the layout.
            view.findViewById<TextView>(R.id.rankNumber).visibility = View.INVISIBLE
        } else {
            view.findViewById<ImageView>(R.id.rank).visibility = View.INVISIBLE
            view.findViewById<TextView>(R.id.rankNumber).run {
                visibility = View.VISIBLE
                text = model.rankNum.toString()
            }
        }
        view.findViewById<TextView>(R.id.name).text = model.coachName
        view.findViewById<TextView>(R.id.school).text = model.jiaxiaoName
        view.findViewById<TextView>(R.id.score).text = formatRankNum(model.totalScore)
    }
}
