/*
 * Binds a video card with thumbnail, title and duration. A tap plays that one video in the
 * full-screen player and logs an analytics event named after the title.
 */
package cn.callalin.android.mars.coach.business.main.timetable.mvp.presenter

import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingVideoModel
import cn.callalin.android.mars.coach.business.main.timetable.mvp.view.BookingVideoItemView
import cn.callalin.android.mars.coach.common.activity.MarsFSVideoActivity
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.video.VideoEntity
import ui.bindClick
import java.util.ArrayList

class BookingVideoItemPresenter(view: BookingVideoItemView) : BasePresenter2<BookingVideoItemView, BookingVideoModel>(view) {
    override fun bind(model: BookingVideoModel?) {
        model?.run {
            view.logo.load(imageUrl, 0)
            view.title.text = title
            view.videoDuration.text = duration

            view.bindClick {
                // A new one-entry list is built on each tap from the model's videoUrl.
                val videoList = ArrayList<VideoEntity>()
                videoList.add(VideoEntity(videoUrl, "", 2))
                MarsFSVideoActivity.start(view.context, videoList)
                // The title is appended to the event name, so each video is counted on its own.
                MarsUtils.onEvent("约课视频-视频播放-$title")
            }
        }
    }
}
