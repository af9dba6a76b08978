/*
 * Child-view holder for the coach info block of the business card, found once after XML inflation
 * and exposed through getters that CoachBusinessCardInfoPresenter writes into. The static
 * factories inflate mars__coach_business_card_coach_info, whose root must be this class for the
 * cast to succeed.
 */
package cn.callalin.android.mars.refactor.business.topnews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class CoachBusinessCardInfoView extends LinearLayout implements MvpView {

    private CallalinCircleImageView coachAvatarView;
    private TextView coachNameView;
    private TextView priceView;
    private TextView school;
    private TextView actionButton;

    /**
     * When the view is built this way rather than inflated, onFinishInflate does not run and every
     * getter returns null.
     */
    public CoachBusinessCardInfoView(Context context) {
        super(context);
    }

    public CoachBusinessCardInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CoachBusinessCardInfoView inflateFromParent(ViewGroup parent) {
        return (CoachBusinessCardInfoView) ViewUtils.inflate(parent, R.layout.mars__coach_business_card_coach_info);
    }

    public static CoachBusinessCardInfoView inflate(Context context) {
        return (CoachBusinessCardInfoView) ViewUtils.inflate(context, R.layout.mars__coach_business_card_coach_info);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each cast assumes the widget at that id has the given type; a missing id leaves its field
     * null, and the presenter's setText calls would then throw NullPointerException.
     */
    private void initView() {
        coachAvatarView = (CallalinCircleImageView) findViewById(R.id.coach_avatar);
        coachNameView = (TextView) findViewById(R.id.coach_name);
        priceView = (TextView) findViewById(R.id.price);
        school = (TextView) findViewById(R.id.coach_school);
        actionButton = (TextView) findViewById(R.id.action);
    }

    public CallalinCircleImageView getCoachAvatar() {
        return coachAvatarView;
    }

    public TextView getCoachName() {
        return coachNameView;
    }

    public TextView getPrice() {
        return priceView;
    }

    public TextView getSchool() {
        return school;
    }

    public TextView getActionButton() {
        return actionButton;
    }

    @Override
    public View getView() {
        // Returning itself lets the layout serve as its own MvpView; the presenter also sets a
        // click listener on this whole view.
        return this;
    }
}
