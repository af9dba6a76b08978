/*
 * Supplies a top bar whose left slot is a back image wired to the inherited backClickListener and
 * whose right slot is empty.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.adapter;

import cn.callalin.android.core.utils.DensityUtils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.callalin.android.mars.uicore.adapter.topbar.TopBarCommonAdapter;

public class TopBarBackTitleAdapter extends TopBarCommonAdapter {
    public int imageResId = 2131231117;

    @Override
    public View createLeftView(View convertView, ViewGroup parent) {
        ImageView leftView;
        Context context = parent.getContext();
        if (convertView == null) {
            leftView = new ImageView(context);
        } else {
            // Reuses the recycled view, which must be an ImageView.
            leftView = (ImageView) convertView;
        }
        leftView.setId(2131364660);
        leftView.setImageResource(imageResId);
        leftView.setOnClickListener(backClickListener);
        // 15 dp of padding on both horizontal sides widens the view without scaling the image.
        int padding = DensityUtils.dip2px(15);
        leftView.setPadding(padding, 0, padding, 0);
        return leftView;
    }


    /**
     * Returns this so calls can chain; it does not refresh the bar, so the image changes only when
     * createLeftView runs again.
     */
    public TopBarBackTitleAdapter setImageResource(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }

    @Override
    public View createRightView(View convertView, ViewGroup parent) {
        // No right-hand view; subclasses such as the action adapter override this to add one.
        return null;
    }
}
