/*
 * Sizes the small image of a list item to one third of the row width left after the frame paddings
 * and two gaps, at a 3:2 ratio. The size is computed in the overridden init. onFinishInflate
 * applies it to the image's layout params and also resolves a corner-mark text. applyImageSize
 * copies imageWidth and imageHeight as they stand, so init must run before onFinishInflate for
 * them to be non-zero.
 */
package cn.callalin.android.saturn.owners.home.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.saturn.R;

public class JXItemSingleSmallPicView extends JXItemCommonView {
    public CallalinImageView smallImage;
    public TextView cornerMark;
    public int imageWidth;
    public int imageHeight;

    public JXItemSingleSmallPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // One third of the width left after paddings and two spacings, 3:2 aspect ratio
    private void calculateImageSize() {
        int paddingLeft = getContext().getResources().getDimensionPixelSize(R.dimen.saturn__jx_view_frame_padding_left);
        int paddingRight = getContext().getResources().getDimensionPixelSize(R.dimen.saturn__jx_view_frame_padding_right);
        int imgSpace = getContext().getResources().getDimensionPixelSize(R.dimen.saturn__jx_recommend_item_img_space);
        // Example: a 1080 px screen, 30 px paddings on each side and 15 px gaps give (1080 - 60 -
        // 30) / 3 = 330. Integer division drops any remainder, so three images plus gaps can fall
        // a pixel or two short of the row.
        imageWidth = (getContext().getResources().getDisplayMetrics().widthPixels - paddingLeft - paddingRight - imgSpace * 2) / 3;
        // Continuing the example, 330 * 2 / 3 = 220. Multiplying before dividing loses less than
        // imageWidth / 3 * 2 would.
        imageHeight = imageWidth * 2 / 3;
    }

    private void applyImageSize() {
        // Does nothing when the layout lacks iv_content. Otherwise it reuses the inflated layout
        // params and sets them back to trigger a re-layout.
        if (smallImage != null) {
            ViewGroup.LayoutParams lp = smallImage.getLayoutParams();
            lp.width = imageWidth;
            lp.height = imageHeight;
            smallImage.setLayoutParams(lp);
        }
    }

    public static JXItemSingleSmallPicView newInstance(ViewGroup parent) {
        return (JXItemSingleSmallPicView) ViewInflater.inflate(parent, R.layout.saturn__home_jx_item_single_pic_small);
    }

    public TextView getCornerMark() {
        return cornerMark;
    }

    public CallalinImageView getSmallImage() {
        return smallImage;
    }

    @Override
    public void init() {
        super.init();

        calculateImageSize();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        smallImage = (CallalinImageView) findViewById(R.id.iv_content);
        cornerMark = (TextView) findViewById(R.id.tv_corner_mark);

        applyImageSize();
    }
}
