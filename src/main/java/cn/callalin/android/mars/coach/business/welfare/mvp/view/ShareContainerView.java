/*
 * Share panel view read by ShareContainerPresenter, holding a title text view, four share buttons
 * and a tips text view, all bound by id once inflation ends. The presenter sets the title text and
 * puts a click listener on each of the four buttons. Both factories inflate
 * mars__item_yuekeshare_container and cast its root, so that root must be this class.
 */
package cn.callalin.android.mars.coach.business.welfare.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.mars.coach.R;

public class ShareContainerView extends LinearLayout implements PresenterView {

    public ShareContainerView(Context context) {
        super(context);
    }

    public ShareContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView shareByWechat;
    public TextView shareByWechatMoment;
    public TextView shareByQQ;
    public TextView shareByQZone;
    public TextView containerTitle;
    public TextView tipsWithDrawable;

    /**
     * The fields stay null until this runs from onFinishInflate. The presenter calls setText and
     * setOnClickListener on them directly, so binding before inflation ends would throw
     * NullPointerException.
     */
    private void initView() {
        containerTitle = (TextView) findViewById(R.id.container_title);
        shareByWechat = (TextView) findViewById(R.id.share_by_wechat);
        shareByWechatMoment = (TextView) findViewById(R.id.share_by_wechat_moment);
        shareByQQ = (TextView) findViewById(R.id.share_by_qq);
        shareByQZone = (TextView) findViewById(R.id.share_by_qzone);
        tipsWithDrawable = (TextView) findViewById(R.id.tips_with_drawable);
    }

    public static ShareContainerView newInstance(ViewGroup container) {
        return (ShareContainerView) ViewInflater.inflateInParent(container, R.layout.mars__item_yuekeshare_container);
    }

    public static ShareContainerView newInstance(Context context) {
        return (ShareContainerView) ViewInflater.inflateFromContext(context, R.layout.mars__item_yuekeshare_container);
    }

    public TextView getContainerTitle() {
        return containerTitle;
    }

    public TextView getShareByQQ() {
        return shareByQQ;
    }

    public TextView getShareByQZone() {
        return shareByQZone;
    }

    /**
     * The buttons are TextViews, and any view accepts the presenter's click listener. Setting a
     * new listener on rebind replaces the old one.
     */
    public TextView getShareByWechat() {
        return shareByWechat;
    }

    public TextView getShareByWechatMoment() {
        return shareByWechatMoment;
    }

    public TextView getTipsWithDrawable() {
        return tipsWithDrawable;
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
}
