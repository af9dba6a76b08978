package cn.callalin.android.mars.uicore.view.chart.linechart;

/**
 * One point of a line chart: its value and the text drawn under it.
 */
public class Entity {
    private final int value;
    private final Description description;

    public Entity(int value, Description description) {
        this.value = value;
        this.description = description;
    }

    public int getValue() {
        return value;
    }

    public Description getDescription() {
        return description;
    }
}
