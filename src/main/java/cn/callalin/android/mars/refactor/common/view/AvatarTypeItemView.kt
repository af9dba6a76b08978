/*
 * Wraps an inflated list-item layout as an MvpView and exposes its circular avatar image to
 * callers. The companion builders inflate the layout, whose root must be this class, and
 * onFinishInflate then binds the avatar field, so it can be read only once inflation has finished.
 */
package cn.callalin.android.mars.refactor.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.core.common.widget.CircleImageView
import cn.callalin.android.ui.framework.mvp.MvpView

class AvatarTypeItemView : LinearLayout, MvpView {
    public lateinit var avatar: CircleImageView
        private set

    constructor(context : Context) : super(context)

    constructor(context : Context, attrs : AttributeSet) : super(context, attrs)

    /**
     * Runs after the XML children have been added, which is the earliest point findViewById can
     * see them.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        // The cast to a non-null type throws if the layout has no avatar view of this type.
        avatar = findViewById(R.id.avatar) as CircleImageView
    }

    override fun getView() : View {
        return this
    }

    companion object {
        fun inflateWithParent(parent : ViewGroup) : AvatarTypeItemView {
            return LayoutInflateUtils.inflateFromParent(parent, R.layout.mars__item_list_avatar_type_info_view) as AvatarTypeItemView
        }

        fun inflateWithContext(context : Context) : AvatarTypeItemView {
            return LayoutInflateUtils.inflateFromContext(context, R.layout.mars__item_list_avatar_type_info_view) as AvatarTypeItemView
        }
    }
}
