// Stand-in for the maker's points (jifen) service: what a points event brought, as its result
// dialog shows it (jifen.JifenDialogHelper).
package cn.callalin.android.jifen.lib.data;

public class JifenEventResult {

    private String title;
    private boolean unRealTimeTask;
    private String unRealTimeScoreString;
    private String popupMsg;
    private int score;
    private String popupBtnTitle;
    private String popupActionUrl;
    private String shareUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isUnRealTimeTask() {
        return unRealTimeTask;
    }

    public void setUnRealTimeTask(boolean unRealTimeTask) {
        this.unRealTimeTask = unRealTimeTask;
    }

    public String getUnRealTimeScoreString() {
        return unRealTimeScoreString;
    }

    public void setUnRealTimeScoreString(String unRealTimeScoreString) {
        this.unRealTimeScoreString = unRealTimeScoreString;
    }

    public String getPopupMsg() {
        return popupMsg;
    }

    public void setPopupMsg(String popupMsg) {
        this.popupMsg = popupMsg;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getPopupBtnTitle() {
        return popupBtnTitle;
    }

    public void setPopupBtnTitle(String popupBtnTitle) {
        this.popupBtnTitle = popupBtnTitle;
    }

    public String getPopupActionUrl() {
        return popupActionUrl;
    }

    public void setPopupActionUrl(String popupActionUrl) {
        this.popupActionUrl = popupActionUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
