/*
 * Turns text into a QR code bitmap by encoding it with QRCodeWriterCompat at the requested size,
 * painting the module matrix into pixels and cropping away the encoder's padding.
 */
package cn.callalin.android.mars.coach.common.utils

import android.graphics.Bitmap
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.common.util.QRCodeWriterCompat
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import java.util.Hashtable

object ZXingUtils {

    /**
     * 生成二维码Bitmap
     *
     * @param content   内容
     * @param widthPix  图片宽度
     * @param heightPix 图片高度
     */
    fun createQrCodeBitmap(content: String?, widthPix: Int, heightPix: Int): Bitmap? {
        try {
            if (StringUtils.isEmpty(content)) {
                return null
            } else {
                //配置参数
                val hint = Hashtable<EncodeHintType?, String?>()
                // Content is encoded as UTF-8 bytes, so non-ASCII text keeps its characters.
                hint.put(EncodeHintType.CHARACTER_SET, "utf-8")

                // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放
                val encoder = QRCodeWriterCompat()
                val matrix = encoder.encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hint)
                // Row-major buffer: pixel (x, y) sits at y * widthPix + x and is black for a set
                // module, opaque white otherwise.
                val pixels = IntArray(widthPix * heightPix)
                for (y in 0..<heightPix) {
                    for (x in 0..<widthPix) {
                        if (matrix.get(x, y)) {
                            pixels[y * widthPix + x] = 0xff000000.toInt()
                        } else {
                            pixels[y * widthPix + x] = 0xffffffff.toInt()
                        }
                    }
                }
                var bmp = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888)
                bmp.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix)
                // Crops the same padding from both sides: for width 300 with left padding 20, the
                // result starts at x 20 and is 260 wide. Padding too large for the size gives a
                // nonpositive width, createBitmap throws, and the catch returns null.
                bmp = Bitmap.createBitmap(bmp, encoder.getLeftPadding(), encoder.getTopPadding(),
                        widthPix - encoder.getLeftPadding() * 2, heightPix - encoder.getTopPadding() * 2)
                return bmp
            }
        } catch (e: Exception) {
            return null
        }

    }
}
