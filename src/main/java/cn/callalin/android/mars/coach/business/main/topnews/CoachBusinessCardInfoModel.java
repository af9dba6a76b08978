package cn.callalin.android.mars.coach.business.main.topnews;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * What the coach's business card shows: avatar, name, price, school and the button's text.
 */
public class CoachBusinessCardInfoModel implements BaseModel {
    private String avatar;
    private String name;
    private String price;
    private String school;
    private String buttonAction;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getButtonAction() {
        return buttonAction;
    }

    public void setButtonAction(String buttonAction) {
        this.buttonAction = buttonAction;
    }
}
