/*
 * Describes one image linked to a record through jiaxiaoId and trainFieldId: its file size and
 * type, pixel dimensions, three separate URL strings, cover and recommend flags, and the time it
 * was recommended. All fields are public and every setter returns this, so an image can be built
 * in one chain such as new JiaXiaoImage().setImageId(7).setUrl(u).setCover(true).
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.model;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * No equals or hashCode is defined, so two instances with the same imageId compare unequal and
 * both stay in a HashSet; de-duplicate by imageId yourself.
 */
public class JiaXiaoImage implements Serializable {
    public boolean cover;
    public long fileSize;
    public String fileType;
    public int height;
    public long imageId;
    public long jiaxiaoId;
    public String large;
    public String otherInfo;
    public boolean recommend;
    /**
     * recommendTime is a java.sql.Timestamp, which is Serializable, and it stays null until set.
     * recommend and recommendTime are not tied together, so recommend can be true with a null
     * time.
     */
    public Timestamp recommendTime;
    public String small;
    public long trainFieldId;
    /**
     * url, large and small are stored independently and none is derived from another, so setting
     * url leaves large and small null.
     */
    public String url;
    public int width;

    public long getFileSize() {
        return fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public int getHeight() {
        return height;
    }

    public long getImageId() {
        return imageId;
    }

    public long getJiaxiaoId() {
        return jiaxiaoId;
    }

    public String getLarge() {
        return large;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public Timestamp getRecommendTime() {
        return recommendTime;
    }

    public String getSmall() {
        return small;
    }

    public long getTrainFieldId() {
        return trainFieldId;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public boolean isCover() {
        return cover;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public JiaXiaoImage setCover(boolean cover) {
        this.cover = cover;
        return this;
    }

    public JiaXiaoImage setFileSize(long fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    public JiaXiaoImage setFileType(String fileType) {
        this.fileType = fileType;
        return this;
    }

    public JiaXiaoImage setHeight(int height) {
        this.height = height;
        return this;
    }

    public JiaXiaoImage setImageId(long imageId) {
        this.imageId = imageId;
        return this;
    }

    public JiaXiaoImage setJiaxiaoId(long jiaxiaoId) {
        this.jiaxiaoId = jiaxiaoId;
        return this;
    }

    public JiaXiaoImage setLarge(String large) {
        this.large = large;
        return this;
    }

    public JiaXiaoImage setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
        return this;
    }

    public JiaXiaoImage setRecommend(boolean recommend) {
        this.recommend = recommend;
        return this;
    }

    public JiaXiaoImage setRecommendTime(Timestamp recommendTime) {
        this.recommendTime = recommendTime;
        return this;
    }

    public JiaXiaoImage setSmall(String small) {
        this.small = small;
        return this;
    }

    public JiaXiaoImage setTrainFieldId(long trainFieldId) {
        this.trainFieldId = trainFieldId;
        return this;
    }

    public JiaXiaoImage setUrl(String url) {
        this.url = url;
        return this;
    }

    public JiaXiaoImage setWidth(int width) {
        this.width = width;
        return this;
    }

}
