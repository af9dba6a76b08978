/*
 * Holds a tips view, such as a loading or empty indicator, and lays it over a target view inside a
 * CoverViewContainer. On first use, coverView swaps the target out of its parent for a container
 * that takes the target's index, layout params and background. attachTips then adds the target and
 * the tips view to that container as full-size children. The tips view is tagged with its Tips
 * object and given the caller's id, which lets TipsViewUtils find it, remove it and decide whether
 * the target must stay hidden.
 */
package cn.callalin.android.mars.core.ui.tips;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.core.ui.tips.container.CoverViewContainer;
import cn.callalin.android.mars.core.ui.tips.utils.TipsViewUtils;

public class Tips {
    public final boolean hideCoveredView;
    public final View view;
    public final FrameLayout.LayoutParams layoutParams;

    public Tips(Context context, int layoutId) {
        this(context, layoutId, true);
    }

    public Tips(View view) {
        this(view, true);
    }

    public Tips(Context context, int layoutId, boolean hideCoveredView) {
        this(ViewUtils.inflate(new FrameLayout(context), layoutId), hideCoveredView);
    }

    /**
     * Tags the view with this object so removal code can read hideCoveredView back. The view keeps
     * its own FrameLayout params if it has them; otherwise it fills the parent, since -1 is
     * MATCH_PARENT.
     */
    public Tips(View view, boolean hideCoveredView) {
        this.hideCoveredView = hideCoveredView;
        this.view = view;
        this.view.setTag(this);

        ViewGroup.LayoutParams viewLayoutParams = view.getLayoutParams();

        if (viewLayoutParams instanceof FrameLayout.LayoutParams) {
            this.layoutParams = (FrameLayout.LayoutParams) viewLayoutParams;
        } else {
            this.layoutParams = new FrameLayout.LayoutParams(-1, -1);
        }

    }

    /**
     * Returns null when the target has no parent, because there is nothing to wrap. If the parent
     * is already a container, the tips is attached there directly.
     */
    public View coverView(View targetView, int tipsId) {
        ViewGroup parent = (ViewGroup) targetView.getParent();
        if (parent == null) {
            return null;
        }

        View view = null;

        if (parent instanceof CoverViewContainer) {
            view = this.attachTips(targetView, parent, tipsId);
        } else {
            // Put a CoverViewContainer in the target's place so tips can be layered over it
            CoverViewContainer wrapContainer = new CoverViewContainer(targetView.getContext());
            ViewGroup.LayoutParams targetViewLP = targetView.getLayoutParams();
            int targetViewIndex = parent.indexOfChild(targetView);

            // Removing the target and adding the container at the same index keeps the order of
            // the siblings unchanged.
            parent.removeViewAt(targetViewIndex);
            parent.addView(wrapContainer, targetViewIndex, targetViewLP);

            // Copying the background keeps the covered area looking the same while the target may
            // be invisible.
            Drawable bg = targetView.getBackground();
            if (bg != null) {
                ViewUtils.setBackground(wrapContainer, bg);
            }

            view = this.attachTips(targetView, wrapContainer, tipsId);
        }

        return view;
    }

    private View attachTips(View targetView, ViewGroup wrapContainer, int tipsId) {
        // If a child with this id is already in the container, it is only raised above the others
        // and this object's view is not added. Repeated calls therefore do not stack duplicates,
        // and the view returned can be an earlier instance.
        View tips = TipsViewUtils.findChildById(wrapContainer, tipsId);

        if (tips != null) {
            tips.bringToFront();
        } else {
            this.view.setId(tipsId);

            FrameLayout.LayoutParams targetViewLP = new FrameLayout.LayoutParams(-1, -1);
            if (this.hideCoveredView) {
                targetView.setVisibility(View.INVISIBLE);
            }
            // In a freshly made container the target is not yet a child, so it is added. Otherwise
            // its params are reset to fill the container.
            if (wrapContainer.indexOfChild(targetView) == -1) {
                wrapContainer.addView(targetView, targetViewLP);
            } else {
                targetView.setLayoutParams(targetViewLP);
            }

            // Added after the target so that it draws on top.
            wrapContainer.addView(this.view, this.layoutParams);
            tips = this.view;
        }

        return tips;
    }
}
