/*
 * Supplies the label text a chart draws under each data point.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.widget.chart;

public interface Description {
    String getDescription();
}
