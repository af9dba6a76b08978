package cn.callalin.android.saturn.core.view;

import android.content.Context;
import android.graphics.Color;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

/**
 * A like button with its count: red when liked, gray when not; a like or unlike plays a short
 * scale animation.
 */
public class NewZanView extends TextView {
    private boolean liked;

    public NewZanView(Context context) {
        super(context);
        setLiked(false);
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        setTextColor(liked ? Color.RED : Color.GRAY);
    }

    public boolean isLiked() {
        return liked;
    }

    public void showAnimation(boolean liked, Animation.AnimationListener listener) {
        setLiked(liked);
        ScaleAnimation animation = new ScaleAnimation(1f, 1.3f, 1f, 1.3f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setAnimationListener(listener);
        startAnimation(animation);
    }
}
