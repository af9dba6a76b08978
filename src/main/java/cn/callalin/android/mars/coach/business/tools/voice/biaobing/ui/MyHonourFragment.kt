/*
 * Shows the coach's monthly voice-broadcast rank and honour result, and lets them save or share a
 * rendered certificate image. The base fragment calls request() to fetch the rank model, then
 * passes it to onDataLoaded, which fills the views and stores the name, avatar URL and honour text
 * in fields. The save and share buttons read those fields through buildShareImage. It inflates a
 * separate share layout, loads the QR code and avatar bitmaps in background work, then captures
 * the layout and hands the bitmap to saveShareImage or shareBitmap. Views are looked up through
 * findCachedView, whose map is cleared in onDestroyView.
 */
package cn.callalin.android.mars.coach.business.tools.voice.biaobing.ui

import android.Manifest
import android.app.ProgressDialog
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.voice.activity.LightVoiceEntranceActivity
import cn.callalin.android.mars.coach.business.tools.voice.biaobing.BiaobingApi
import cn.callalin.android.mars.coach.business.tools.voice.biaobing.BiaobingModel
import cn.callalin.android.mars.coach.business.tools.voice.biaobing.BiaobingStatus
import cn.callalin.android.mars.coach.business.tools.voice.biaobing.ChartView
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils
import cn.callalin.android.mars.coach.common.utils.captureScreenshot
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.common.util.shareBitmap
import cn.callalin.android.mars.core.permission.runIfPermissionGranted
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadFragment
import cn.callalin.android.core.utils.IoUtils
import util.StreamUtils
import cn.callalin.android.core.utils.ToastUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy as CacheStrategy
import image.ImageLoader
import ui.ViewClickBinder
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class MyHonourFragment : MarsAsyncLoadFragment<BiaobingModel>() {
    /**
     * Maps a view id to the view found for it; created lazily on the first lookup.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Set to true only when the loaded status equals the GET status, and never reset; it only
     * picks which analytics event the next button sends.
     */
    private var hasHonour: Boolean = false

    /**
     * Filled in onDataLoaded; if save or share is clicked before data arrives, the share image
     * uses these initial values.
     */
    private var name: String = ""
    private var avatarUrl: String = ""
    private var honourDesc: String = ""

    /**
     * Negative ranks render as a placeholder, so -1 gives "--", while 0 gives "0" and 12 gives
     * "12".
     */
    private fun formatRank(rankNum: Int): String {
        if (rankNum < 0) {
            return "--"
        }
        return "$rankNum"
    }

    private fun buildShareImage(callback: (Bitmap?) -> Unit) {
        // Inflated with a null parent and never attached to the fragment's hierarchy; it exists
        // only to be filled and captured as a bitmap.
        val root = View.inflate(context, R.layout.mars_light_voice_biaobing_share, null)

        //填充数据
        val tvName = root.findViewById<TextView>(R.id.tv_name)
        tvName.text = name

        val tvDesc = root.findViewById<TextView>(R.id.tvDesc)
        tvDesc.text = honourDesc

        // Dismissed only inside the posted runnable, after the callback has run.
        val progress = ProgressDialog(context)
        progress.setMessage("正在生成图片...")
        progress.show()
        // The QR URL request and both bitmap loads happen inside this executor block, so none of
        // them block the click handler.
        CallalinConfig.execute {
            val QRUrl = BiaobingApi().getQrCodeUrl()

            val bitmap = ImageLoader.loadBitmap(
                    CallalinConfig.getContext(),
                    QRUrl, CacheStrategy.ALL
            )

            val avatarBitmap = ImageLoader.loadBitmap(
                    CallalinConfig.getContext(),
                    avatarUrl, CacheStrategy.ALL
            )

            // View updates and the capture are posted through ToastUtils.post instead of being
            // done in the executor block.
            ToastUtils.post(Runnable {
                val ivAvatar = root.findViewById<CallalinImageView>(R.id.ivAvatar)
                ivAvatar.setImageBitmap(avatarBitmap)

                val ivQRCode = root.findViewById<ImageView>(R.id.ivQRCode)
                ivQRCode.setImageBitmap(bitmap)

                // The callback gets the captured bitmap, which may be null; saveShareImage returns
                // early in that case.
                callback(root.captureScreenshot())
                progress.dismiss()
            })
        }
    }

    /**
     * 保存图片
     */
    private fun saveShareImage(saveBitmap: Bitmap?) {
        // Nothing is saved or reported when capture produced no bitmap.
        if (saveBitmap == null) {
            return
        }
        // The write runs only through this permission wrapper, with the given message used for the
        // permission prompt.
        runIfPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, "您未开启储存卡权限，无法使用此功能", Runnable {
            CallalinConfig.execute {
                try {
                    var outputStream: FileOutputStream
                    // The name is the current time in milliseconds, so each save normally gets a
                    // new file.
                    val imageName = System.currentTimeMillis().toString() + ".jpg"
                    val imageDir = File(StreamUtils.getRootDirPath() + "/示例公司")
                    // mkdir creates only the last directory level, and its result is not checked;
                    // a failure surfaces as an IOException from FileOutputStream below.
                    if (!imageDir.exists()) {
                        imageDir.mkdir()
                    }
                    val imageFile = File(StreamUtils.getRootDirPath() + "/示例公司", imageName)
                    outputStream = FileOutputStream(imageFile)
                    try {
                        // JPEG at quality 80.
                        saveBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)
                        outputStream.flush()
                        MarsImageUtils.insertImageToGallery(imageFile)
                        ToastUtils.showToast("保存成功")
                    } finally {
                        // Runs even when compress or the gallery insert throws, so the stream is
                        // closed on every path.
                        IoUtils.close(outputStream)
                    }

                } catch (e: IOException) {
                    // IOException is only logged, and the user sees no failure toast.
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * 获得标兵
     */
    private fun showGotHonour(model: BiaobingModel) {
        (findCachedView(R.id.coachName) as TextView).text = model.coachName

        (findCachedView(R.id.biaobingDesc) as TextView).text = honourDesc

        (findCachedView(R.id.next) as TextView).text = "我要蝉联下月教学标兵"
    }

    /**
     * 没有获得标兵
     */
    private fun showNotGotHonour(model: BiaobingModel) {
        (findCachedView(R.id.nameLayout) as LinearLayout).visibility = View.GONE
        (findCachedView(R.id.renzhengLayout) as LinearLayout).visibility = View.GONE
        (findCachedView(R.id.buttonLayout) as RelativeLayout).visibility = View.GONE

        (findCachedView(R.id.lastMonthRank) as TextView).visibility = View.VISIBLE
        (findCachedView(R.id.goForNext) as TextView).visibility = View.VISIBLE
        (findCachedView(R.id.sad) as TextView).visibility = View.VISIBLE

        (findCachedView(R.id.lastMonthRank) as TextView).text = "上月排名 ${formatRank(model.lastMonthRankNum)} 名"
        (findCachedView(R.id.goForNext) as TextView).text = "继续努力争取${model.thisMonth}月荣誉吧！"
        (findCachedView(R.id.badge) as ImageView).setImageResource(R.drawable.mars_light_voice_biaobing_gray_big)

        (findCachedView(R.id.biaobingDesc) as TextView).text = honourDesc

        (findCachedView(R.id.next) as TextView).text = "我要获得下月教学标兵"
    }

    /**
     * Called by the base class to load the data; a null result is handled in onDataLoaded.
     */
    override fun request(): BiaobingModel? {
        return BiaobingApi().getMyRank()
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)

        //保存成绩单图片
        ViewClickBinder.setOnClick(
                findCachedView(R.id.save) as TextView
        ) {
            // Each click rebuilds the share image from scratch, including the QR URL request and
            // both bitmap loads.
            buildShareImage {
                saveShareImage(it)
            }
            MarsUtils.onEvent("我的荣誉页-教学标兵-保存-点击")
        }

        //分享成绩单
        ViewClickBinder.setOnClick(
                findCachedView(R.id.share) as TextView
        ) {
            buildShareImage {
                shareBitmap(it)
            }
            MarsUtils.onEvent("我的荣誉页-教学标兵-分享-点击")
        }

        //查看积分明细
        ViewClickBinder.setOnClick(findCachedView(R.id.btnScore) as TextView) {
            BiaobingScoreDetailsActivity.start(context)
        }

        //查看全站排名
        ViewClickBinder.setOnClick(findCachedView(R.id.btnWholeRank) as TextView) {
            BiaobingRankListActivity.start(context)
        }

        //下一步
        ViewClickBinder.setOnClick(findCachedView(R.id.next) as TextView) {
            LightVoiceEntranceActivity.start(context)
            activity?.finish()
            // The event name depends on hasHonour, which is set only after data with GET status
            // has loaded.
            MarsUtils.onEvent(if (hasHonour) "我的荣誉页-我要蝉联教学标兵-点击" else "我的荣誉页-我要获得下月教学标兵-点击")
        }

        MarsUtils.onEvent("我的荣誉页-教学标兵-展示")
    }

    override fun onDataLoaded(data: BiaobingModel?) {
        // Null data leaves the layout exactly as inflated.
        if (data == null) {
            return
        }

        // These fields feed buildShareImage, so the share image reflects the most recent load.
        name = data.coachName
        avatarUrl = data.avatar

        // With FIRST status, the user-rank block is not shown, honourDesc keeps its initial value
        // and hasHonour stays false.
        if (data.voiceRankStatus != BiaobingStatus.FIRST.status) {
            (findCachedView(R.id.userRankLayout) as LinearLayout).visibility = View.VISIBLE

            if (data.voiceRankStatus == BiaobingStatus.GET.status) {
                honourDesc = "荣获驾考宝典${data.lastMonth}教学标兵！"
                showGotHonour(data)
                hasHonour = true
            } else {
                honourDesc = "您暂未获得${data.lastMonth}“教学标兵”称号"
                showNotGotHonour(data)
            }
        }

        (findCachedView(R.id.title) as TextView).text = "我的语音播报使用排行（${data.thisMonth}月）"

        (findCachedView(R.id.score) as TextView).text = data.totalScore.toString()

        //我的排名
        (findCachedView(R.id.currentRank) as TextView).text = formatRank(data.rankNum)

        (findCachedView(R.id.chart) as ChartView).setData(
                "${formatRank(data.rankNum)}名  标兵分${data.totalScore}",
                data.avatar,
                data.rankNum <= 30
        )

        // The text is set only for ranks 1 to 30. The chart flag above uses rankNum <= 30, so a
        // rank of -1 sets that flag but leaves this text unchanged.
        if (data.rankNum in 1..30) {
            (findCachedView(R.id.nextMonth) as TextView).text = "可获得"
        }
    }

    /**
     * Before the fragment's view exists this returns null without caching anything. Afterwards a
     * found view is cached; a null result is also stored but is looked up again on the next call.
     */
    override fun findCachedView(imageIds: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }
        var view = viewCache!![imageIds]
        if (view == null) {
            val parentView = this.view ?: return null
            view = parentView.findViewById(imageIds)
            viewCache!!.put(imageIds, view)
        }
        return view
    }

    override fun getContentLayout(): Int {
        return R.layout.mars_light_voice_biaobing_my_honour
    }

    /**
     * Clearing the map stops views from a destroyed layout from being returned after the view is
     * recreated.
     */
    override fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * The cache is cleared after the base teardown, so the next findCachedView searches the new
     * view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object {
        /**
         * Takes no arguments; all content comes from request().
         */
        fun newInstance(): MyHonourFragment {
            return MyHonourFragment()
        }
    }
}
