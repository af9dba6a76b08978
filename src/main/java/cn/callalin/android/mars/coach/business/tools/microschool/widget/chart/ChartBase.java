/*
 * Abstract View base for charts that holds the entity list subclasses draw, set through
 * setValueList; each constructor hands its arguments straight to View.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.widget.chart;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public abstract class ChartBase extends View {
    /**
     * Stored as given, not copied; null until setValueList runs, so subclasses check it before
     * drawing.
     */
    protected List<Entity> valueList;

    public ChartBase(Context context) {
        super(context);
    }

    public ChartBase(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartBase(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP) public ChartBase(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setValueList(List<Entity> valueList) {
        this.valueList = valueList;
    }

}
