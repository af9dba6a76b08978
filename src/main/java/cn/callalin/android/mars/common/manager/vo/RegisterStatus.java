package cn.callalin.android.mars.common.manager.vo;

/**
 * A coach's registration as the server keeps it in registerStatus: not settled (0, the register
 * page), information submitted (1, a course still to add), settled (2).
 */
public enum RegisterStatus {
    NO_SETTLED(0), SUBMIT_INFO(1), SETTLED(2);

    private final int id;

    RegisterStatus(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
