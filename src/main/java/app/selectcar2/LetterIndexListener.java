/*
 * Letter release listener for the brand screen's index bar; releasing a letter does nothing, and
 * the activity reference is only stored.
 */
package app.selectcar2;

import cn.callalin.android.select.car.library.AscSelectBrandActivity;
import cn.callalin.android.select.car.library.widget.LetterIndexBar;

public class LetterIndexListener implements LetterIndexBar.LetterReleaseListener {

    public final AscSelectBrandActivity activity;

    public LetterIndexListener(AscSelectBrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterReleased() {
    }
}
