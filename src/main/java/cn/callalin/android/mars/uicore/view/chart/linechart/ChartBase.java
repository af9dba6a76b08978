/*
 * Abstract View that holds the list of chart entries for subclasses to draw. Its constructors only
 * pass through to View.
 */
package cn.callalin.android.mars.uicore.view.chart.linechart;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public abstract class ChartBase extends View {
    public List<Entity> valueList;

    /**
     * Stores the list reference only and triggers no redraw or rescale; LineChartView.setData
     * calls this and also rescales the chart.
     */
    public void setValueList(List<Entity> valueList) {
        this.valueList = valueList;
    }

    public ChartBase(Context context) {
        super(context);
    }

    public ChartBase(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartBase(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = 21)
    public ChartBase(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
