package cn.callalin.android.mars.coach.business.main.mvp.model;

import android.support.annotation.NonNull;

import cn.callalin.android.mars.coach.business.main.model.BaseMainPageModel;

/**
 * The new-coach lottery on the home page: whether it shows, its name and picture, the days left
 * and whether a reward waits (red dot).
 */
public class NewUserLotteryModel implements BaseMainPageModel {
    private boolean show;
    private boolean redDot;
    private int leftDays;
    private String name;
    private String imageUrl;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isRedDot() {
        return redDot;
    }

    public void setRedDot(boolean redDot) {
        this.redDot = redDot;
    }

    public int getLeftDays() {
        return leftDays;
    }

    public void setLeftDays(int leftDays) {
        this.leftDays = leftDays;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @NonNull
    @Override
    public ItemType getItemType() {
        return ItemType.NEW_USER_ACTIVITIES;
    }

    @Override
    public void setItemType(@NonNull ItemType type) {
    }
}
