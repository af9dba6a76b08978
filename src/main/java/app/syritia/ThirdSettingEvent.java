/*
 * Event carrying the new state of the third switch under THIRD_KEY. SyritiaSwitchListener matches
 * it by exact class.
 */
package app.syritia;

import event.PushEvent;

public class ThirdSettingEvent extends PushEvent {
    public final Boolean enable;

    public ThirdSettingEvent(Boolean enable) {
        super(SyritiaSettings.THIRD_KEY);
        this.enable = enable;
    }

    public Boolean getEnable() {
        return enable;
    }
}
