/*
 * One page of a gift summary, inflated from mars__view_gift_summary_page, holding four label/count
 * text pairs. Pair n is textN with countN, matching the ids text1 to text4 and count1 to count4.
 * Callers set all eight texts through the getters, and the class itself writes no text.
 */
package cn.callalin.android.mars.refactor.business.settings.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class GiftSummaryPageView extends LinearLayout implements MvpView {

    /**
     * Eight TextViews declared in one statement. The number in each name pairs a label with its
     * count, for example text2 with count2.
     */
    private TextView text1, count1, text2, count2, text3, count3, text4, count4;

    public GiftSummaryPageView(Context context) {
        super(context);
    }

    public GiftSummaryPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the layout's root element to be a GiftSummaryPageView.
     */
    public static GiftSummaryPageView inflateIn(ViewGroup root) {
        return (GiftSummaryPageView) InflateUtils.inflate(root, R.layout.mars__view_gift_summary_page);
    }

    public static GiftSummaryPageView inflate(Context context) {
        return (GiftSummaryPageView) InflateUtils.inflate(context, R.layout.mars__view_gift_summary_page);
    }

    /**
     * Runs only after inflation from XML. A GiftSummaryPageView made by calling a constructor
     * directly leaves all eight getters returning null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Labels are looked up before counts, but the order has no effect, since each lookup is
     * independent.
     */
    private void initView() {
        this.text1 = (TextView) findViewById(R.id.text1);
        this.text2 = (TextView) findViewById(R.id.text2);
        this.text3 = (TextView) findViewById(R.id.text3);
        this.text4 = (TextView) findViewById(R.id.text4);
        this.count1 = (TextView) findViewById(R.id.count1);
        this.count2 = (TextView) findViewById(R.id.count2);
        this.count3 = (TextView) findViewById(R.id.count3);
        this.count4 = (TextView) findViewById(R.id.count4);
    }

    public TextView getText1() {
        return text1;
    }

    public TextView getCount1() {
        return count1;
    }

    public TextView getText2() {
        return text2;
    }

    public TextView getCount2() {
        return count2;
    }

    public TextView getText3() {
        return text3;
    }

    public TextView getCount3() {
        return count3;
    }

    public TextView getText4() {
        return text4;
    }

    public TextView getCount4() {
        return count4;
    }

    @Override
    public View getView() {
        return this;
    }
}
