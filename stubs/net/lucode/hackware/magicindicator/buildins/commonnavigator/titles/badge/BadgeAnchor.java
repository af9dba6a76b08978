// Replacement for MagicIndicator's BadgeAnchor (net.lucode.hackware.magicindicator, not served): the
// edge of a pager title that a badge is placed against.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public enum BadgeAnchor {
    LEFT, TOP, RIGHT, BOTTOM
}
