package cn.callalin.android.mars.uicore.view.chart.linechart;

/**
 * One point of a line chart: its value and the text drawn under it.
 */
public class Entity {
    private final int value;
    private final Description description;
    /** What the chart's bubble shows for the point (a String), or null. */
    private final Object extra;

    public Entity(int value, Description description) {
        this(value, description, null);
    }

    public Entity(int value, Description description, Object extra) {
        this.value = value;
        this.description = description;
        this.extra = extra;
    }

    public int getValue() {
        return value;
    }

    public Description getDescription() {
        return description;
    }

    public Object getExtra() {
        return extra;
    }
}
