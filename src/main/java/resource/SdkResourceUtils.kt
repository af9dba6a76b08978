package resource

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.support.v4.content.res.ResourcesCompat

object SdkResourceUtils {
    /** The drawable in the app's theme-less form, whatever the SDK level. */
    @JvmStatic
    fun getDrawable(resources: Resources, id: Int): Drawable? = ResourcesCompat.getDrawable(resources, id, null)
}
