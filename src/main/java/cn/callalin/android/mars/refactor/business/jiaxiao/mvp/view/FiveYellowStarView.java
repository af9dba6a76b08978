/*
 * Draws a star rating. The constructors inflate a row of star ImageViews into this layout, and
 * setRating colours each one yellow or gray from a float score, counting whole stars first and
 * then using the tenths digit for the next star.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callalin.android.mars.R;

public class FiveYellowStarView extends LinearLayout {
    public FiveYellowStarView(Context context) {
        super(context);
        init(context);
    }

    public FiveYellowStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private LinearLayout ratingLayout;

    private void init(Context context) {
        // In the layout editor the inflation is skipped, so ratingLayout stays null there.
        if (isInEditMode()) return;
        ratingLayout = (LinearLayout) View.inflate(context, R.layout.mars__view_rating, null);
        addView(ratingLayout);
    }

    public void setRating(float rating) {
        // The rating is split into whole stars and a tenths digit. For example, 3.6 gives point
        // 36, index 3 and moreIndex 6, so three stars turn yellow, the rest turn gray, and the
        // fourth is then set from the tenths.
        int point = (int)(rating * 10);
        int index = point / 10;
        int moreIndex = point % 10;
        int count = ratingLayout.getChildCount();
        // A rating of 5 or more fills every child yellow and returns before the child at index is
        // looked up.
        if (index >= 5) {
            for (int i = 0; i < count; i++) {
                ImageView itemImageView = (ImageView) ratingLayout.getChildAt(i);
                itemImageView.setImageResource(R.drawable.jiaxiao__ic_baoming_star_yellow);
            }
            return;
        }

        for (int i = 0; i < count; i++) {
            ImageView itemImageView = (ImageView) ratingLayout.getChildAt(i);
            if (i < index) {
                itemImageView.setImageResource(R.drawable.jiaxiao__ic_baoming_star_yellow);
            } else {
                itemImageView.setImageResource(R.drawable.jiaxiao__ic_baoming_star_gray);
            }
        }
        ImageView moreItemImageView = (ImageView) ratingLayout.getChildAt(index);
        moreItemImageView.setImageResource(getStarDrawable(moreIndex));

    }

    /**
     * A tenths digit of 5 to 9 gives a yellow star and 0 to 4 gives a gray one, so 3.5 shows four
     * yellow stars and 3.4 shows three.
     */
    private int getStarDrawable(int moreIndex) {
        int resId = R.drawable.jiaxiao__ic_baoming_star_gray;
        switch (moreIndex){
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                resId = R.drawable.jiaxiao__ic_baoming_star_yellow;
                break;
            default:
                break;
        }
        return resId;
    }
}
