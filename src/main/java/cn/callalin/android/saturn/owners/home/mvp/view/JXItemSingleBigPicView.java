/*
 * Sizes the single large image of a list item to the screen width minus the frame paddings, at a
 * 16:9 ratio. The size is computed once in the constructor, which runs before onFinishInflate
 * during inflation. onFinishInflate then writes it into the image's layout params.
 */
package cn.callalin.android.saturn.owners.home.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.saturn.R;

public class JXItemSingleBigPicView extends JXItemCommonView {
    public CallalinImageView bigImage;
    public int imageWidth;
    public int imageHeight;

    public JXItemSingleBigPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        calculateImageSize();
    }

    // Full width minus the frame paddings, 16:9 aspect ratio
    private void calculateImageSize() {
        int paddingLeft = getContext().getResources().getDimensionPixelSize(R.dimen.saturn__jx_view_frame_padding_left);
        int paddingRight = getContext().getResources().getDimensionPixelSize(R.dimen.saturn__jx_view_frame_padding_right);
        imageWidth = getContext().getResources().getDisplayMetrics().widthPixels - paddingLeft - paddingRight;
        // Example: a 1080 px screen with 30 px paddings on each side gives width 1020 and height
        // 1020 * 9 / 16 = 573.75, which the cast truncates to 573. The 1.0 factor makes the
        // division floating point before truncation.
        imageHeight = (int) (imageWidth * 1.0 * 9 / 16);
    }

    private void applyImageSize() {
        // Skips silently when the layout has no iv_content. Otherwise the existing layout params
        // are changed and set back, and setLayoutParams requests a new layout pass.
        if (bigImage != null) {
            ViewGroup.LayoutParams lp = bigImage.getLayoutParams();
            lp.width = imageWidth;
            lp.height = imageHeight;
            bigImage.setLayoutParams(lp);
        }
    }

    public static JXItemSingleBigPicView newInstance(ViewGroup parent) {
        return (JXItemSingleBigPicView) ViewInflater.inflate(parent, R.layout.saturn__home_jx_item_single_pic_big);
    }

    public CallalinImageView getBigImage() {
        return bigImage;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        bigImage = (CallalinImageView) findViewById(R.id.iv_content);

        applyImageSize();
    }
}
