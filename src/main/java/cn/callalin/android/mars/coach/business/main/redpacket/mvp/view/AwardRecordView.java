/*
 * A RelativeLayout row for one award record, with an avatar, name, activity type, date and award
 * text. The static factories inflate the item layout and cast its root to this class. When
 * inflation finishes, onFinishInflate looks up the children into the public fields that
 * AwardRecordPresenter reads through the getters.
 */
package cn.callalin.android.mars.coach.business.main.redpacket.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinRoundCornerImageView;
import cn.callalin.android.mars.coach.R;

public class AwardRecordView extends RelativeLayout implements PresenterView {
    public CallalinRoundCornerImageView avatar;

    public TextView name;

    public TextView type;

    public TextView date;

    public TextView award;


    /**
     * Building the view with new does not trigger onFinishInflate, so the child fields stay null.
     * Use newInstance to get a filled view.
     */
    public AwardRecordView(Context context) {
        super(context);
    }

    public AwardRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast succeeds only if the root element of the layout is this class. Otherwise it throws
     * ClassCastException.
     */
    public static AwardRecordView newInstance(ViewGroup parent) {
        return (AwardRecordView) ViewInflater.inflateWithParent(parent, R.layout.mars__mission_center_share_intro_record_item);
    }

    public static AwardRecordView newInstance(Context context) {
        return (AwardRecordView) ViewInflater.inflateWithContext(context, R.layout.mars__mission_center_share_intro_record_item);
    }

    private void initView() {
        avatar = (CallalinRoundCornerImageView) findViewById(R.id.avatar);
        name = (TextView) findViewById(R.id.name);
        type = (TextView) findViewById(R.id.type);
        date = (TextView) findViewById(R.id.date);
        award = (TextView) findViewById(R.id.award);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    public CallalinRoundCornerImageView getAvatar() {
        return avatar;
    }

    public TextView getAward() {
        return award;
    }

    public TextView getDate() {
        return date;
    }

    public TextView getName() {
        return name;
    }

    public TextView getType() {
        return type;
    }
}
