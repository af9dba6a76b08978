/*
 * Data for one teaching-video item. It implements BaseModel so that an MVP presenter can bind it.
 * Every field is public and also has a getter and setter that read or store it with no checks. The
 * setters return void, so they cannot be chained.
 */
package cn.callalin.android.mars.coach.business.tools.teachvideo.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class TeachVideoItemModel implements BaseModel {

    /**
     * The string fields default to null and the numeric fields to zero until they are set. Nothing
     * here gives a default value.
     */
    public String image;
    public String title;
    public String summary;
    public int videoCount;
    public int questionCount;
    public int skillCount;
    /**
     * passRate is stored as given, with no range checks or scaling. Its meaning depends on the
     * code that fills and shows it.
     */
    public float passRate;
    /**
     * firstItem is not computed here. Whoever builds the list must set it on exactly the entry
     * that should be marked.
     */
    public boolean firstItem; // 标示是否是首个item
    /**
     * tordaRiaId, saturnTagId and examProjectId are only carried through this class. Nothing here
     * reads or checks them.
     */
    public String tordaRiaId;
    public String saturnTagId;
    public int examProjectId;
    /**
     * kemu is an int and tiku is a String. Both are held as given with no checks.
     */
    public int kemu;
    public String tiku;
    /**
     * detailImage and detailImageUrl are separate fields with separate setters, so setting one
     * never changes the other.
     */
    public String detailImage;
    public String detailImageUrl;
    public String description;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public int getSkillCount() {
        return skillCount;
    }

    public void setSkillCount(int skillCount) {
        this.skillCount = skillCount;
    }

    public float getPassRate() {
        return passRate;
    }

    public void setPassRate(float passRate) {
        this.passRate = passRate;
    }

    public boolean isFirstItem() {
        return firstItem;
    }

    public void setFirstItem(boolean firstItem) {
        this.firstItem = firstItem;
    }

    public String getTordaRiaId() {
        return tordaRiaId;
    }

    public void setTordaRiaId(String tordaRiaId) {
        this.tordaRiaId = tordaRiaId;
    }

    public String getSaturnTagId() {
        return saturnTagId;
    }

    public void setSaturnTagId(String saturnTagId) {
        this.saturnTagId = saturnTagId;
    }

    public int getExamProjectId() {
        return examProjectId;
    }

    public void setExamProjectId(int examProjectId) {
        this.examProjectId = examProjectId;
    }

    public int getKemu() {
        return kemu;
    }

    public void setKemu(int kemu) {
        this.kemu = kemu;
    }

    public String getTiku() {
        return tiku;
    }

    public void setTiku(String tiku) {
        this.tiku = tiku;
    }

    /**
     * The detail image setters come before their getters, unlike the order of the other fields,
     * but they behave the same way.
     */
    public void setDetailImage(String detailImage) {
        this.detailImage = detailImage;
    }

    public void setDetailImageUrl(String detailImageUrl) {
        this.detailImageUrl = detailImageUrl;
    }

    public String getDetailImage() {
        return detailImage;
    }

    public String getDetailImageUrl() {
        return detailImageUrl;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Any string is accepted, including null or empty, and it replaces the earlier description.
     */
    public void setDescription(String description) {
        this.description = description;
    }
}
