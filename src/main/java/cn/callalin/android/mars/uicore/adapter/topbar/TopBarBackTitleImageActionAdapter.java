/*
 * Top bar adapter that puts a single tinted icon button on the right side, reusing the view passed
 * back in when there is one. The icon, the visibility and the inherited click listener are read
 * each time the right view is created.
 */
package cn.callalin.android.mars.uicore.adapter.topbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.mars.R;

/**
 * 在TopBarBackTitleAdapter基础上添加了图标按钮
 */
public class TopBarBackTitleImageActionAdapter extends TopBarBackTitleAdapter {

    private int iconResId;
    /**
     * Only read in createRightView, so a setActionVisibility call takes effect the next time the
     * right view is created.
     */
    private int visibility = View.VISIBLE;

    @Override
    public View createRightView(View view, ViewGroup parentView) {
        Context context = parentView.getContext();

        ImageView actionIV;
        if (view == null) {
            actionIV = new ImageView(context);
        } else {
            // A reused view must be an ImageView, or the cast fails.
            actionIV = (ImageView) view;
        }

        actionIV.setId(R.id.mars__topbar_action_text_view);

        // With iconResId 0 no image or tint is set, so a reused view keeps its earlier image.
        if (iconResId > 0) {
            actionIV.setImageResource(iconResId);
            actionIV.setColorFilter(context.getResources().getColor(R.color.core__title_bar_icon_tint_color));
        }

        actionIV.setPadding(DisplayUtils.dip2px(15.0F), 0, 0, 0);
        actionIV.setVisibility(visibility);
        actionIV.setOnClickListener(actionClickListener);
        return actionIV;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }
    public void setActionVisibility(int visibility){
        this.visibility = visibility;
    }
}
