/*
 * Supplies a top bar with a back image on the left and, through TopBarCommonAdapter, the title in
 * the centre; it returns no right view. The image comes from the imageResource field on each
 * build, and clicks go to the inherited backClickListener.
 */
package cn.callalin.android.mars.uicore.adapter.topbar;

import cn.callalin.android.core.utils.DensityUtils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class TopBarBackTitleAdapter extends TopBarCommonAdapter {
    public int imageResource = 2131231117;
    @Override
    public View createLeftView(View contentView, ViewGroup parent) {
        Context context = parent.getContext();
        // A null view means a new ImageView is built; otherwise the given view must be an
        // ImageView so it can be reused.
        final ImageView backView = (contentView == null) ? (new ImageView(context)) : ((ImageView) contentView);
        backView.setId(2131364660);
        backView.setImageResource(2131231117);
        backView.setImageResource(imageResource);
        backView.setOnClickListener(backClickListener);

        // 15 dp of padding on each side widens the tap area, with no vertical padding.
        int leftRightPadding = DensityUtils.dip2px(15.0F);
        backView.setPadding(leftRightPadding, 0, leftRightPadding, 0);

        return backView;
    }

    /**
     * Returns this so calls can be chained; the change shows only after the top bar rebuilds.
     */
    public TopBarBackTitleAdapter setImageResource(int imageResource) {
        this.imageResource = imageResource;
        return this;
    }

    @Override
    public View createRightView(View contentView, ViewGroup parent) {
        return null;
    }
}
