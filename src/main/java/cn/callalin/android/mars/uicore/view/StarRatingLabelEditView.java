package cn.callalin.android.mars.uicore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * One score of a comment being written: its label, five stars to tap, and the word that the
 * chosen number of stars stands for.
 */
public class StarRatingLabelEditView extends LinearLayout {

    public interface RatingChangedListener {
        void onRatingChanged(float rating);
    }

    private final TextView labelView;
    private final RatingBar ratingBar;
    private final TextView descView;
    private String[] desc;
    private RatingChangedListener listener;

    public StarRatingLabelEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        labelView = new TextView(context);
        ratingBar = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
        ratingBar.setIsIndicator(false);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        descView = new TextView(context);
        int gap = (int) (10 * getResources().getDisplayMetrics().density);
        descView.setPadding(gap, 0, 0, 0);
        labelView.setPadding(0, 0, gap, 0);
        addView(labelView);
        addView(ratingBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(descView);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                showDesc();
                if (listener != null) {
                    listener.onRatingChanged(rating);
                }
            }
        });
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }

    /** One word for each number of stars, from one to five. */
    public void setDesc(String[] desc) {
        this.desc = desc;
        showDesc();
    }

    public void setOnRatingChangedListener(RatingChangedListener listener) {
        this.listener = listener;
    }

    /** The stars chosen, 0 while none is. */
    public int getScore() {
        return Math.round(ratingBar.getRating());
    }

    private void showDesc() {
        int score = getScore();
        descView.setText(desc != null && score > 0 && score <= desc.length ? desc[score - 1] : "");
    }
}
