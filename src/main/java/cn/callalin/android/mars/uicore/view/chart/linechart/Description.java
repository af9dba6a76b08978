/*
 * Supplies the text drawn under a chart point as its x-axis label.
 */
package cn.callalin.android.mars.uicore.view.chart.linechart;

public interface Description {
    String getDescription();
}
