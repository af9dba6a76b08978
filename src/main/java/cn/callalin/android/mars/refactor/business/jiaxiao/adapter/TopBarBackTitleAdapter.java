/*
 * Top bar adapter that places a back-arrow ImageView on the left, wired to the inherited back
 * click listener, and shows nothing on the right. A recycled view is reused, and the icon, id,
 * listener and padding are reapplied on each call.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.uicore.adapter.topbar.TopBarCommonAdapter;

/**
 * Description:  默认条, 左侧为回退键图标
 */
public class TopBarBackTitleAdapter extends TopBarCommonAdapter {
    /**
     * Drawable for the back icon; it can be replaced through setBackIcon before the bar is built.
     */
    private int backIconRes = R.drawable.core__title_bar_back_icon;

    @Override
    public View getLeftView(View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ImageView v;
        if (convertView == null) {
            v = new ImageView(context);
        } else {
            v = (ImageView) convertView;
        }

        v.setId(R.id.mars__topbar_back_image_view);
        v.setImageResource(backIconRes);
        v.setOnClickListener(backClickListener);
        // Applies 15 dp of horizontal padding on both sides, converted to pixels, which widens the
        // tap area.
        int tmp = DisplayUtils.dip2px(15);
        v.setPadding(tmp, 0, tmp, 0);
        return v;
    }

    /**
     * Returns this so that the call can be chained.
     */
    public TopBarBackTitleAdapter setBackIcon(int resId) {
        this.backIconRes = resId;
        return this;
    }

    @Override
    public View getRightView(View convertView, ViewGroup parent) {
        // A null right view means this bar has no right-side element.
        return null;
    }
}
