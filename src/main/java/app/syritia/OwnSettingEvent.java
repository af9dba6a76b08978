/*
 * Event carrying the new state of the own switch under OWN_KEY, which SyritiaSwitchListener
 * accepts.
 */
package app.syritia;

import event.PushEvent;

public class OwnSettingEvent extends PushEvent {
    public final Boolean enable;

    public OwnSettingEvent(Boolean enable) {
        super(SyritiaSettings.OWN_KEY);
        this.enable = enable;
    }

    public Boolean getEnable() {
        return enable;
    }
}
