/*
 * Plain holder for two pass counts, one for subject 1 and one for subject 4; both start at 0 and
 * are not validated.
 */
package cn.callalin.android.mars.common.api.pojo;

public class HomePageSimulateAchieve {
    private int subject1PassCount;
    private int subject4PassCount;

    public int getSubject1PassCount() {
        return subject1PassCount;
    }

    public void setSubject1PassCount(int subject1PassCount) {
        this.subject1PassCount = subject1PassCount;
    }

    public int getSubject4PassCount() {
        return subject4PassCount;
    }

    public void setSubject4PassCount(int subject4PassCount) {
        this.subject4PassCount = subject4PassCount;
    }
}
