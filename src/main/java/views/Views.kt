package views

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

/** The same padding on all four sides. */
fun View.setPadding(padding: Int) = setPadding(padding, padding, padding, padding)

object LayoutUtils {
    @JvmStatic
    fun matchParent() = ViewGroup.LayoutParams.MATCH_PARENT
}

object ImageViewUtils {
    @JvmStatic
    fun setImage(view: ImageView, drawable: Drawable?) = ImageViewHelper.setImageDrawable(view, drawable)
}
