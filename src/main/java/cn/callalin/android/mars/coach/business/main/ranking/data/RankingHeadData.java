package cn.callalin.android.mars.coach.business.main.ranking.data;

import java.io.Serializable;

/**
 * The invite-student activity shown above the coach ranking: whether it shows, its picture and
 * where a tap leads.
 */
public class RankingHeadData implements Serializable {
    private boolean show;
    private String imageUrl;
    private String actionUrl;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }
}
