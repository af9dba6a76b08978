/*
 * Feeds every touch event on the view to the gesture detector and returns its result, so the event
 * is consumed only when the detector reports it handled.
 */
package video.detail;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class VideoTouchListener implements View.OnTouchListener {
    public final GestureDetector detector;
    public final VideoDetailAdapter adapter;

    public VideoTouchListener(VideoDetailAdapter adapter, GestureDetector detector) {
        this.adapter = adapter;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return this.detector.onTouchEvent(event);
    }
}
