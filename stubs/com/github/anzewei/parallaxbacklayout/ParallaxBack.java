// Replacement for the ParallaxBackLayout library (not served): the settings a swipe-back layout
// takes, each kind with the value its setter is given.
package com.github.anzewei.parallaxbacklayout;

import android.support.v4.widget.ViewDragHelper;

public final class ParallaxBack {

    /** The edge a drag may start from. */
    public enum Edge {
        LEFT(ViewDragHelper.EDGE_LEFT);

        private final int value;

        Edge(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Where on the page a drag may start: within reach of the edge. */
    public enum EdgeMode {
        EDGE(0);

        private final int value;

        EdgeMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** How the page behind moves while the page is dragged: slower than the page, from the left. */
    public enum Layout {
        PARALLAX(0);

        private final int value;

        Layout(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private ParallaxBack() {
    }
}
