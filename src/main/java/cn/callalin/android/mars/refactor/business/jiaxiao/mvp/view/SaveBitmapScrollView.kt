/*
 * A ScrollView that reports each scroll change to an optional listener and can render itself into
 * RGB_565 bitmaps. saveBitmap sizes a bitmap by its content height and draws into it. It then
 * opens a JPEG file named by timestamp under picPath. Compression, toasts and media scanning are
 * handed to CallalinConfig.execute. The two getters return bitmaps without touching any file.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaScannerConnection
import android.util.AttributeSet
import android.widget.ScrollView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.IoUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.uicore.util.MarsCoreUtils

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * 带有保存图片功能
 */

class SaveBitmapScrollView:ScrollView{


    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Null means no extra callback runs; it can be set directly or through
     * setOnScrollChangedListener.
     */
    var onScrollChangeListener:OnScrollChangeListener?=null

    interface OnScrollChangeListener{
        fun onScrolled(l:Int,t:Int,oldL:Int,oldT:Int)
    }

    /**
     * After the ScrollView's own handling, the new and previous left/top offsets are forwarded
     * unchanged to the listener.
     */
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        onScrollChangeListener?.onScrolled(l,t,oldl,oldt)
    }

    fun setOnScrollChangedListener(onScrollChangeListener:OnScrollChangeListener){
        this.onScrollChangeListener=onScrollChangeListener
    }

    fun saveBitmap(){
        // Height is the sum of the children's laid-out heights, not the view's own height, so
        // content below the visible area is included. For example, one 3000 px child in a 1080 px
        // wide view gives a 1080x3000 bitmap. A zero width or total height makes createBitmap
        // throw.
        var h:Int=0
        for (i in 0 until childCount){
            val childView=getChildAt(i)
            h += childView.height  //实际宽高
        }

        //所有控件生成 新bitmap
        val bitmap:Bitmap= Bitmap.createBitmap(width,h, Bitmap.Config.RGB_565)
        val canvas=Canvas(bitmap)
        draw(canvas)

        //保存
        val savePath=picPath+File.separator+System.currentTimeMillis()+".jpeg"
        var outStream:FileOutputStream?=null
        // If the file cannot be opened, outStream stays null and the task writes nothing; a failure
        // message is shown.
        try {
            outStream=FileOutputStream(savePath)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            ToastUtils.showToast("图片保存失败")
        }

        // Compression and the toast run inside CallalinConfig.execute; the stream is closed in
        // finally whether or not compress succeeds.
        CallalinConfig.execute(Runnable {
            try {
                if (outStream!=null){
                    // Quality 100 is the maximum JPEG quality. On success the path is also passed
                    // to MediaScannerConnection so the image is indexed for other apps.
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG,100,outStream)) {
                        ToastUtils.showToast("已保存到："+savePath)
                        MediaScannerConnection.scanFile(context, arrayOf(savePath), null, null)
                    } else {
                        ToastUtils.showToast("图片保存失败")
                    }
                }
            }catch (e:IOException){
                ToastUtils.showToast("图片保存失败")
            }finally {
                IoUtils.close(outStream)
            }
        })
    }

    /**
     * Read once when the view is constructed; saveBitmap appends its file names to this directory.
     */
    val picPath=MarsCoreUtils.getPicSavePath()

    /**
     * The caller chooses the height, for example a measured content height; the width is always
     * the view's current width.
     */
    fun getBitmapWithHeight(height:Int):Bitmap{
        val bitmap=Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * Uses the view's own height, so only a viewport-sized area is drawn, unlike saveBitmap, which
     * sizes by content.
     */
    fun getScrollViewBitmap():Bitmap{
        val bitmap=Bitmap.createBitmap(width,height, Bitmap.Config.RGB_565)
        draw(Canvas(bitmap))
        return bitmap
    }

}
