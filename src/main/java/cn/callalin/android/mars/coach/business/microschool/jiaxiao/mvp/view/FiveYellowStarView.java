/*
 * Draws a star rating by switching each star ImageView in an inflated row between a full and an
 * empty drawable. setRating splits the rating into whole stars and one tenth digit. It fills the
 * whole stars, then sets the next star to full when that digit is 5 or more and to empty
 * otherwise.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view;

import cn.callalin.android.mars.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class FiveYellowStarView extends LinearLayout {

    private static final int STAR_IMAGE_RESOURCE_FULL = R.drawable.mars__icon_5xzxk2;
    private static final int STAR_IMAGE_RESOURCE_EMPTY = R.drawable.mars__icon_5xzxk;

    public LinearLayout starLayout;

    public FiveYellowStarView(Context context) {
        super(context);
        init(context);
    }

    public FiveYellowStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // In a layout editor preview nothing is inflated, so starLayout stays null there.
        if (!isInEditMode()) {
            starLayout = (LinearLayout) View.inflate(context, R.layout.mars__comment_info_detail_five_star, null);
            addView(starLayout);
        }
    }

    /**
     * Example: 4.5 gives rawRating 45, star 4 and starLittle 5, so children 0 to 3 are full and
     * the rounding step sets child 4 full. 2.0 gives star 2 and starLittle 0, so children 0 and 1
     * are full and the rest are empty. Every child must be an ImageView.
     */
    public void setRating(float rating) {
        int rawRating = (int) (rating * 10);
        int star = rawRating / 10;
        int starLittle = rawRating % 10;
        int children = starLayout.getChildCount();
        if (star >= 5) {
            for (int i = 0; i < children; i++) {
                ImageView ivStar = (ImageView) starLayout.getChildAt(i);
                ivStar.setImageResource(STAR_IMAGE_RESOURCE_FULL);
            }
        } else {
            for (int i = 0; i < children; i++) {
                ImageView ivStar = (ImageView) starLayout.getChildAt(i);
                if (i < star) {
                    ivStar.setImageResource(STAR_IMAGE_RESOURCE_FULL);
                } else {
                    ivStar.setImageResource(STAR_IMAGE_RESOURCE_EMPTY);
                }
            }
            ((ImageView) starLayout.getChildAt(star)).setImageResource(getStarImageResource(starLittle));
        }
    }

    /**
     * Receives the tenth digit, 0 to 9 for non-negative ratings; a negative rating gives a
     * negative remainder in Java, which falls to default and shows an empty star.
     */
    private int getStarImageResource(int rating) {
        switch (rating) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                return STAR_IMAGE_RESOURCE_EMPTY;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                return STAR_IMAGE_RESOURCE_FULL;
            default:
                return STAR_IMAGE_RESOURCE_EMPTY;
        }
    }

}
