// Stand-in for the maker's points (jifen) service: an entry shown at the bottom of its sign-in
// page, handed to that page as JSON.
package cn.callalin.android.jifen.lib.signin.mvp.model;

public class SignInPageBottomModel {

    private String actionLink;
    private String title;
    private String desc;
    private String imgUrl;

    public String getActionLink() {
        return actionLink;
    }

    public void setActionLink(String actionLink) {
        this.actionLink = actionLink;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
