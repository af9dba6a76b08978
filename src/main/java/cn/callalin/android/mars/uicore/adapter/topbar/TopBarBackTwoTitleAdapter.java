/*
 * Supplies a top bar with a back arrow on the left and a title with an optional subtitle in the
 * center, reusing any view passed back in. The arrow uses the click listener and the title text
 * held by the shared top bar base class. The subtitle is stored here and read each time the center
 * view is built, so setSubTitle must be called before that build for the subtitle to appear.
 */
package cn.callalin.android.mars.uicore.adapter.topbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.R;

/**
 * 左一个箭头，两个标题
 */
public class TopBarBackTwoTitleAdapter extends TopBarCommonAdapter {
    /**
     * Second title; when it is null or empty, its text view is hidden.
     */
    private String subTitle;

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    @Override
    public View createLeftView(View backView, ViewGroup container) {
        Context context = container.getContext();
        ImageView backImageView;
        if (backView == null) {
            backImageView = new ImageView(context);
        } else {
            backImageView = (ImageView) backView;
        }
        // A fixed id lets the arrow be found in the bar, and the 15dp side padding enlarges the
        // view's touch area without changing the icon.
        backImageView.setId(R.id.mars__topbar_back_image_view);
        backImageView.setImageResource(R.drawable.core__title_bar_back_icon);
        backImageView.setOnClickListener(backClickListener);
        int padding = DisplayUtils.dip2px(15.0F);
        backImageView.setPadding(padding, 0, padding, 0);
        return backImageView;
    }

    @Override
    public View createCenterView(View topBarViewTitle, ViewGroup container) {
        if (topBarViewTitle == null) {
            final LayoutInflater inflater = LayoutInflater.from(container.getContext());
            topBarViewTitle = inflater.inflate(R.layout.mars__item_top_bar_two_title, null);
        }
        TextView titleTextView = (TextView) topBarViewTitle.findViewById(R.id.tv_title);
        TextView subTitleTextView = (TextView) topBarViewTitle.findViewById(R.id.tv_sub_title);
        titleTextView.setText(title);
        if (StringUtils.isNotEmpty(subTitle)) {
            subTitleTextView.setText(getSubTitle());
            subTitleTextView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden subtitle takes no space in the layout.
            subTitleTextView.setVisibility(View.GONE);
        }
        return topBarViewTitle;
    }

    @Override
    public View createRightView(View rightView, ViewGroup container) {
        // This bar has nothing on the right.
        return null;
    }
}
