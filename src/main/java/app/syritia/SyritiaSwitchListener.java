/*
 * Copies switch events into JupiterProperties. accepts admits only the two switch keys, and
 * onEvent matches the exact event class, so a subclass of either event sets nothing. The Boolean
 * is unboxed, which needs a non-null enable; SyritiaSettings always passes a primitive.
 */
package app.syritia;

import cn.callalin.android.jupiter.JupiterProperties;

import app.jupiter.EventListener;

import event.PushEvent;

public class SyritiaSwitchListener implements EventListener<PushEvent> {

    @Override
    public boolean accepts(String type) {
        return SyritiaSettings.OWN_KEY.equals(type) || SyritiaSettings.THIRD_KEY.equals(type);
    }

    @Override
    public void onEvent(PushEvent event, JupiterProperties prop) {
        if (event.getClass().equals(OwnSettingEvent.class)) {
            prop.setProperty(SyritiaSettings.OWN_KEY, ((OwnSettingEvent) event).getEnable().booleanValue());
        }
        if (event.getClass().equals(ThirdSettingEvent.class)) {
            prop.setProperty(SyritiaSettings.THIRD_KEY, ((ThirdSettingEvent) event).getEnable().booleanValue());
        }
    }
}
