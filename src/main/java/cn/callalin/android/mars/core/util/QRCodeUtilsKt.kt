/*
 * Encodes a non-empty string as a UTF-8 QR code through QRCodeWriterCompat, paints the bit matrix
 * into an ARGB bitmap, and crops away the writer's padding. Empty content or any exception along
 * the way gives null.
 */
package cn.callalin.android.mars.core.util

import cn.callalin.android.core.utils.StringUtils
import android.graphics.Bitmap
import cn.callalin.android.mars.common.util.QRCodeWriterCompat
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import java.util.Hashtable

fun createQRCodeBitmap(content: String?, width: Int, height: Int): Bitmap? {
    try {
        if (StringUtils.isEmpty(content)) {
            return null
        }
        // 配置参数
        val hints = Hashtable<EncodeHintType, Any>()
        hints[EncodeHintType.CHARACTER_SET] = "utf-8"
        val multiFormatWriter = QRCodeWriterCompat()
        val bitMatrix = multiFormatWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints)
        // 定义数组长度为矩阵高度*矩阵宽度，用于记录矩阵中像素信息
        val pixels = IntArray(width * height)
        // The pixel array is row-major: with width 200, the point (x=3, y=2) lands at index
        // 2*200+3 = 403.
        for (y in 0 until height) {
            for (x in 0 until width) {
                // 记录在数组中的为矩阵中的y行 x列的信息
                if (bitMatrix.get(x, y)) {
                    // 二维矩阵转一维像素数组，也就是一直横着排了
                    pixels[y * width + x] = -0x1000000
                } else {
                    pixels[y * width + x] = -0x1
                }
            }
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        // The crop removes leftPadding from both sides and topPadding from both top and bottom.
        // For example, a 200-wide code with leftPadding 10 leaves a 180-wide bitmap starting at
        // x=10.
        return Bitmap.createBitmap(bitmap, multiFormatWriter.leftPadding, multiFormatWriter.topPadding, width - multiFormatWriter.leftPadding * 2, height - multiFormatWriter.topPadding * 2) // 返回裁减后的图片
    } catch (e: Exception) {
        return null
    }
}
