/*
 * Listener for unit changes, tagged with CHANGE_UNIT. The nested UnitChangeEvent carries the same
 * tag, holds the new unit and, when notified, passes that unit to the listener's onUnitChanged.
 */
package app.saturn.unitchange;

import android.support.annotation.NonNull;

import cn.callalin.android.saturn.core.newly.common.listener.ListenerType;

import listenerbase.ListenerSource;
import listenerbase.TypedListener;

public abstract class UnitChangeListener implements ListenerSource {

    public abstract void onUnitChanged(String unit);

    @Override
    public ListenerType getType() {
        return ListenerType.CHANGE_UNIT;
    }

    public static class UnitChangeEvent implements TypedListener<UnitChangeListener> {

        public final String unit;

        public UnitChangeEvent(String unit) {
            this.unit = unit;
        }

        @Override
        public ListenerType getType() {
            // Returns the same type as the listener's getType, the value both sides share.
            return ListenerType.CHANGE_UNIT;
        }

        @Override
        public void notifyListener(@NonNull UnitChangeListener listener) {
            listener.onUnitChanged(unit);
        }
    }
}
