/*
 * Row view for a single gift entry, inflated from mars__view_gift_item. It caches an image view,
 * description and time texts, a thanks text, and a thanksAlready container, and callers fill them
 * through the getters.
 */
package cn.callalin.android.mars.refactor.business.settings.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class GiftItemView extends RelativeLayout implements MvpView {

    private CallalinImageView avatar;
    private TextView desc;
    private TextView time;
    /**
     * This class sets no visibility on thanks or thanksAlready. Both are exposed separately, so
     * the caller decides which one appears.
     */
    private TextView thanks;
    private LinearLayout thanksAlready;

    public GiftItemView(Context context) {
        super(context);
    }

    public GiftItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the root of mars__view_gift_item to be a GiftItemView.
     */
    public static GiftItemView inflateIn(ViewGroup root) {
        return (GiftItemView) InflateUtils.inflate(root, R.layout.mars__view_gift_item);
    }

    public static GiftItemView inflate(Context context) {
        return (GiftItemView) InflateUtils.inflate(context, R.layout.mars__view_gift_item);
    }

    /**
     * Fields are set only here, so the getters return null until the view has been inflated from
     * XML.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each cast must match the element type in the layout. For example, thanks_already has to be a
     * LinearLayout, or inflation throws ClassCastException.
     */
    private void initView() {
        this.avatar = (CallalinImageView) findViewById(R.id.avatar);
        this.desc = (TextView) findViewById(R.id.desc);
        this.time = (TextView) findViewById(R.id.time);
        this.thanks = (TextView) findViewById(R.id.thanks);
        this.thanksAlready = (LinearLayout) findViewById(R.id.thanks_already);
    }

    public CallalinImageView getAvatar() {
        return avatar;
    }

    public TextView getDesc() {
        return desc;
    }

    public TextView getTime() {
        return time;
    }

    public TextView getThanks() {
        return thanks;
    }

    public LinearLayout getThanksAlready() {
        return thanksAlready;
    }

    @Override
    public View getView() {
        return this;
    }
}
