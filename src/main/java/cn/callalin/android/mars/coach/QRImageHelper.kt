/*
 * Builds a QR code bitmap of a fixed share link, with the signed-in coach's id added as a query
 * parameter when there is one.
 */
package cn.callalin.android.mars.coach

import android.graphics.Bitmap
import android.net.Uri

import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.core.util.createQRCodeBitmap

class QRImageHelper {

    companion object {
        private val shareUrl = "http://url.example/6VCdA"

        fun createQrImage(width: Int, height: Int): Bitmap? {
            val builder = Uri.parse(shareUrl).buildUpon()
            // With no current user, the link is encoded without the coachId parameter.
            MarsUserManager.getInstance().marsUser?.let {
                builder.appendQueryParameter("coachId", it.coachId.toString())
            }
            return createQRCodeBitmap(builder.toString(), width, height)
        }
    }
}
