/*
 * Holds one overlay view with its FrameLayout layout params and lays it over a target view by
 * wrapping that target in a CoverViewContainer. The constructor tags the overlay with its Tips and
 * falls back to match-parent params when the view's own params are not FrameLayout ones. coverView
 * swaps the target out of its parent for a container at the same index with the same params and
 * moves the background across. attachToGroup then adds the target and the overlay. A later call
 * with the same id only brings the existing overlay to the front.
 */
package cn.callalin.android.ui.framework.tips;

import cn.callalin.android.core.utils.ViewInflater;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.callalin.android.ui.framework.tips.container.CoverViewContainer;
import cn.callalin.android.ui.framework.tips.utils.TipsViewUtils;

public class Tips {
    public final View view;
    public final FrameLayout.LayoutParams layoutParams;
    public final boolean hideOriginal;

    public Tips(View view) {
        this(view, true);
    }

    public Tips(View view, boolean hideOriginal) {
        this.hideOriginal = hideOriginal;

        this.view = view;
        this.view.setTag(this);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (!(layoutParams instanceof FrameLayout.LayoutParams)) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        this.layoutParams = (FrameLayout.LayoutParams) layoutParams;
    }

    public Tips(Context context, int layoutResId) {
        this(context, layoutResId, true);
    }

    public Tips(Context context, int layoutResId, boolean hideOriginal) {
        this(ViewInflater.inflate(new FrameLayout(context), layoutResId), hideOriginal);
    }

    /**
     * 在coverView上显示覆盖层，第一次调用使用和原来的view不一样的id，第二次则直接显示对应id的view，并且不改变原来的逻辑
     */
    public View coverView(View coverView, int id) {
        ViewGroup parentView = (ViewGroup) coverView.getParent();
        // A view with no parent cannot be covered, so nothing changes and null is returned.
        if (parentView == null) {
            return null;
        }

        View result;
        // A view already inside a container is not wrapped a second time.
        if (parentView instanceof CoverViewContainer) {
            result = attachToGroup(coverView, parentView, id);
        } else {
            CoverViewContainer coverViewContainer = new CoverViewContainer(coverView.getContext());
            ViewGroup.LayoutParams oldLayoutParams = coverView.getLayoutParams();

            int index = parentView.indexOfChild(coverView);
            // 移除coverView
            parentView.removeViewAt(index);

            // 把CoverViewContainer放在coverView原来的位置
            parentView.addView(coverViewContainer, index, oldLayoutParams);

            // 把background属性给CoverViewContainer使用
            Drawable background = coverView.getBackground();
            if (background != null) {
                ViewCompat.setBackground(coverViewContainer, background);
            }

            // 把coverView添加到CoverViewContainer中
            result = attachToGroup(coverView, coverViewContainer, id);
        }

        return result;
    }

    private View attachToGroup(View coverView, ViewGroup parentView, int id) {
        // The id marks the overlay: if a child with it exists, that child is reused and the
        // target's visibility is left as it is.
        View coverTips = TipsViewUtils.findChildById(parentView, id);

        if (coverTips != null) {
            coverTips.bringToFront();
        } else {
            this.view.setId(id);

            FrameLayout.LayoutParams coverViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (hideOriginal) {
                coverView.setVisibility(View.INVISIBLE);
            }

            // On a new container the target is added; when it is already inside, only its params
            // are reset to match parent.
            if (parentView.indexOfChild(coverView) == -1) {
                parentView.addView(coverView, coverViewParams);
            } else {
                coverView.setLayoutParams(coverViewParams);
            }

            parentView.addView(this.view, this.layoutParams);
            return this.view;
        }
        return coverTips;
    }
}
