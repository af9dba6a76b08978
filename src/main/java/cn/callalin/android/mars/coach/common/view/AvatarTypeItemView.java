package cn.callalin.android.mars.coach.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.presenter.PresenterView;
import cn.callalin.android.mars.R;

/**
 * Form row that shows the user's avatar; the image is found once the layout is inflated.
 */
public class AvatarTypeItemView extends LinearLayout implements PresenterView {
    private ImageView avatar;

    public AvatarTypeItemView(Context context) {
        super(context);
    }

    public AvatarTypeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        avatar = (ImageView) findViewById(R.id.avatar);
    }

    public ImageView getAvatar() {
        return avatar;
    }

    @Override
    public View getView() {
        return this;
    }
}
