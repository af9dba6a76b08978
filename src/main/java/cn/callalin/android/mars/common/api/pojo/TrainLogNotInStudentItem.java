package cn.callalin.android.mars.common.api.pojo;

/**
 * A student who is not yet in the coach's training log.
 */
public class TrainLogNotInStudentItem {
    private int id;
    private String name;
    private String phone;
    private String avatar;
    /** Ticked in the pick list; not sent by the server. */
    public boolean isChecked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
