/*
 * Holds a gold-coach row made of a circular avatar, a name label and a school label. Each is
 * looked up from the inflated layout once inflation finishes and handed out through getters to
 * whatever code binds the row.
 */
package cn.callalin.android.mars.refactor.business.home.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class GoldCoachItemView extends FrameLayout implements BaseView {
    private CallalinCircleImageView avatarImage;
    private TextView nameText;
    private TextView schoolText;

    public GoldCoachItemView(Context context) {
        super(context);
    }

    public GoldCoachItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * onFinishInflate runs only when the view is inflated from XML, so a row built in code with
     * either constructor returns null from all three getters.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        nameText = (TextView) findViewById(R.id.name);
        schoolText = (TextView) findViewById(R.id.school);
        avatarImage = (CallalinCircleImageView) findViewById(R.id.avatar);
    }

    public TextView getNameText() {
        return nameText;
    }

    public TextView getSchoolText() {
        return schoolText;
    }

    public CallalinCircleImageView getAvatarImage() {
        return avatarImage;
    }

    @Override
    public View getView() {
        return this;
    }
}
