/*
 * Share panel view that caches a title TextView, a tip TextView and four TextViews used as share
 * targets. Its factories inflate the share layout and cast the result. onFinishInflate then
 * resolves all six children once, so presenters can attach text and click handlers through the
 * getters. Before inflation completes, for example on an instance made with a constructor alone,
 * every getter returns null.
 */
package cn.callalin.android.mars.refactor.business.welfare.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class ShareContainerView extends LinearLayout implements MvpView {

    private TextView containerTitle;
    private TextView shareByWechat;
    private TextView shareByWechatMoment;
    private TextView tipsWithDrawable;
    private TextView shareByQq;
    private TextView shareByQzone;

    public ShareContainerView(Context context) {
        super(context);
    }

    public ShareContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ShareContainerView inflateFromGroup(ViewGroup parent) {
        return (ShareContainerView) ViewUtils.newInstance(parent, R.layout.mars__share_container_view);
    }

    /**
     * Unlike inflateFromGroup this needs only a Context, for callers without a parent ViewGroup;
     * the result must still be a ShareContainerView or the cast fails.
     */
    public static ShareContainerView inflateFromContext(Context context) {
        return (ShareContainerView) ViewUtils.newInstanceFromContext(context, R.layout.mars__share_container_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // Each field is set independently, so lookup order does not matter and a missing id leaves
        // only that field null.
        containerTitle = (TextView) findViewById(R.id.container_title);
        shareByWechat = (TextView) findViewById(R.id.share_by_wechat);
        shareByWechatMoment = (TextView) findViewById(R.id.share_by_wechat_moment);
        shareByQq = (TextView) findViewById(R.id.share_by_qq);
        shareByQzone = (TextView) findViewById(R.id.share_by_qzone);
        tipsWithDrawable = (TextView) findViewById(R.id.tips_with_drawable);
    }

    public TextView getContainerTitle() {
        return containerTitle;
    }

    public TextView getShareByWechat() {
        return shareByWechat;
    }

    public TextView getShareByWechatMoment() {
        return shareByWechatMoment;
    }

    public TextView getShareByQQ() {
        return shareByQq;
    }

    public TextView getShareByQZone() {
        return shareByQzone;
    }

    public TextView getTipsWithDrawable() {
        return tipsWithDrawable;
    }

    @Override
    public View getView() {
        return this;
    }
}
