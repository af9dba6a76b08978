/*
 * Badge states. Each holds a fixed integer code from 1 to 3, which getStatus returns.
 */
package cn.callalin.android.mars.coach.business.tools.voice.biaobing;

public enum BiaobingStatus {
    /**
     * 已获得
     */
    GET(1),
    /**
     * 暂未达成
     */
    NOT_GET(2),
    /**
     * 首次
     */
    FIRST(3);

    public int status;

    BiaobingStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
