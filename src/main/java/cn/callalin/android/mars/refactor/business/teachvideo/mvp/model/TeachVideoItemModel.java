/*
 * Mutable bean describing one teaching-video category: text, images, a subject number, a pass rate
 * and counts of videos, questions and skill points, plus identifiers and a firstItem flag. It
 * carries no logic, and implementing BaseModel lets it be passed to a presenter's bind. Fields
 * keep Java defaults until set: null strings, zero numbers and false for firstItem.
 */
package cn.callalin.android.mars.refactor.business.teachvideo.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class TeachVideoItemModel implements BaseModel {
    private String description;//视频类别描述
    private String detailImage;//视频图片
    private String image;//视频图片
    /**
     * Stored as a plain int with no range check; an unset value reads as 0.
     */
    private int kemu;
    /**
     * Kept as a float without scaling, so whatever scale the source uses passes through unchanged.
     */
    private float passRate;//通过率
    private int questionCount;//习题数量
    private int skillCount;//技能点数量
    private String summary;//视频概述
    private String tiku;
    private String title;//视频标题
    private int videoCount;//视频数目
    /**
     * Separate from detailImage; each field has its own accessors, and setting one leaves the
     * other unchanged.
     */
    private String detailImageUrl;
    /**
     * Both identifiers are kept as strings and are not parsed here.
     */
    private String tordaRiaId;
    private String saturnTagId;
    private int examProjectId; // 考试所属类型

    /**
     * Defaults to false; only setFirstItem changes it.
     */
    private boolean firstItem;

    public int getExamProjectId() {
        return examProjectId;
    }

    /**
     * Setters here return void, so unlike StudentClaimModel's setter they cannot be chained.
     */
    public void setExamProjectId(int examProjectId) {
        this.examProjectId = examProjectId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDetailImage() {
        return detailImage;
    }

    public void setDetailImage(String detailImage) {
        this.detailImage = detailImage;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getKemu() {
        return kemu;
    }

    public void setKemu(int kemu) {
        this.kemu = kemu;
    }

    public float getPassRate() {
        return passRate;
    }

    public void setPassRate(float passRate) {
        this.passRate = passRate;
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

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTiku() {
        return tiku;
    }

    public void setTiku(String tiku) {
        this.tiku = tiku;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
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

    public boolean isFirstItem() {
        return firstItem;
    }

    public void setFirstItem(boolean firstItem) {
        this.firstItem = firstItem;
    }

    public String getDetailImageUrl() {
        return detailImageUrl;
    }

    public void setDetailImageUrl(String detailImageUrl) {
        this.detailImageUrl = detailImageUrl;
    }

}
