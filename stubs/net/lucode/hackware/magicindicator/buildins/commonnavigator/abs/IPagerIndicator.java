// Replacement for MagicIndicator's IPagerIndicator (net.lucode.hackware.magicindicator, not served): the
// mark drawn under the titles, moved between the title at position and the next by positionOffset.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(List<View> titles, int position, float positionOffset);
}
