package cn.callalin.drunkremind.android.lib.compare.widget;

import android.content.Context;
import android.support.v4.util.Pair;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.model.CarInfo;

/**
 * Two cars' price, mileage and model year, one line each, with a bar whose left share is the
 * left car's part of the two values.
 */
public class CompositeCompareContentLayout extends LinearLayout {
    public CompositeCompareLineItem priceLine;
    public CompositeCompareLineItem mileageLine;
    public CompositeCompareLineItem yearLine;

    public CompositeCompareContentLayout(Context context) {
        this(context, null);
    }

    public CompositeCompareContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.optimus__composite_compare_content, this);
        priceLine = (CompositeCompareLineItem) findViewById(R.id.ccli_composite_compare_price);
        mileageLine = (CompositeCompareLineItem) findViewById(R.id.ccli_composite_compare_mileage);
        yearLine = (CompositeCompareLineItem) findViewById(R.id.ccli_composite_compare_year);
    }

    /** The pair's lines; empty ones for none. */
    public void showPair(Pair<CarInfo, CarInfo> pair) {
        CarInfo left = pair == null ? null : pair.first;
        CarInfo right = pair == null ? null : pair.second;
        line(priceLine, left == null ? null : left.price, right == null ? null : right.price, "%.2f万", 10000);
        line(mileageLine, left == null ? null : left.mileage, right == null ? null : right.mileage, "%.2f万公里", 1);
        line(yearLine, left == null || left.year == null ? null : left.year.doubleValue(),
                right == null || right.year == null ? null : right.year.doubleValue(), "%.0f款", 1);
    }

    private static void line(CompositeCompareLineItem item, Double left, Double right, String format, double unit) {
        double l = left == null ? 0 : left;
        double r = right == null ? 0 : right;
        item.setFractionValues(left == null ? "-" : String.format(format, l / unit),
                right == null ? "-" : String.format(format, r / unit), l + r > 0 ? (float) (l / (l + r)) : 0);
    }
}
