// Stand-in for the maker's points (jifen) service: an event that may earn points, by its name.
package cn.callalin.android.jifen.lib.data;

public class JifenEvent {

    private String eventName;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
