// Replacement for MagicIndicator's IPagerTitleView (net.lucode.hackware.magicindicator, not served): a
// tab title that CommonNavigator marks selected or not.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(boolean selected);
}
