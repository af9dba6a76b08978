/*
 * Serializable style object with no fields, created only through its nested Builder's build
 * method.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.widget.chart;

import java.io.Serializable;

public class ChartStyle implements Serializable {
    private ChartStyle() {}

    public static class Builder {
        public ChartStyle build() {
            return new ChartStyle();
        }
    }
}
