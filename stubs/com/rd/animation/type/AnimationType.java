// Replacement for the PageIndicatorView library (not served): how the selected dot moves.
package com.rd.animation.type;

public enum AnimationType {
    NONE,
    WORM
}
