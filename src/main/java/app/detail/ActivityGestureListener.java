package app.detail;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.callalin.android.qichetoutiao.lib.detail.ReportArticleActivity;

/**
 * Scrolling the report screen further than a touch slop puts the keyboard away.
 */
public class ActivityGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final ReportArticleActivity activity;

    public ActivityGestureListener(ReportArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (Math.abs(distanceY) > ReportArticleActivity.accessTouchSlop(activity)) {
            EditText descView = ReportArticleActivity.accessDescView(activity);
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(descView.getWindowToken(), 0);
        }
        return false;
    }
}
