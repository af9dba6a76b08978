/*
 * Maps an ask-price switch model to one of three display statuses, treating a missing model as
 * closed.
 */
package cn.callalin.android.mars.refactor.business.settings.utils;

import cn.callalin.android.mars.refactor.business.settings.fragment.AskPriceSwitchFragment;
import cn.callalin.android.mars.coach.business.my.settings.model.AskPriceSwitchModel;

import static cn.callalin.android.mars.refactor.business.settings.fragment.AskPriceSwitchFragment.AskPriceSwitchStatus.AUTO_CLOSE;
import static cn.callalin.android.mars.refactor.business.settings.fragment.AskPriceSwitchFragment.AskPriceSwitchStatus.CLOSE;
import static cn.callalin.android.mars.refactor.business.settings.fragment.AskPriceSwitchFragment.AskPriceSwitchStatus.OPEN;

public class DataUtils {

    /**
     * The receive flag takes priority: receive true gives OPEN whatever the second flag is.
     * Receive false with system update true gives AUTO_CLOSE. Both false gives CLOSE.
     */
    public static AskPriceSwitchFragment.AskPriceSwitchStatus resolveSwitchStatus(AskPriceSwitchModel model) {
        if (model == null) {
            return CLOSE;
        }
        return model.isReceive()
                ? OPEN
                : model.isSystemUpdate()
                    ? AUTO_CLOSE
                    : CLOSE;
    }
}
