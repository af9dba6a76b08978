package cn.callalin.android.core.callphone;

/**
 * A call to place: the number, the call group it is counted in and the page it is made from.
 */
public class PhoneCallRequest {
    private final String phone;
    private final String groupId;
    private final String label;

    public PhoneCallRequest(String phone, String groupId, String label) {
        this.phone = phone;
        this.groupId = groupId;
        this.label = label;
    }

    public String getPhone() {
        return phone;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getLabel() {
        return label;
    }
}
