/*
 * Serializable data for a gift list: an outer object with a count and a list of GiftItemModel
 * entries, each carrying gift, student, coach and reply fields. GiftAdapter reads each entry's
 * type as its row view type, so the entries feed list rows directly. All members are plain getters
 * and setters with no checks.
 */
package cn.callalin.android.mars.refactor.business.settings.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

public class GiftListModel implements BaseModel, Serializable {

    private int coachCount;
    /**
     * Java serialization of this object succeeds only if the List implementation stored here is
     * itself serializable, such as ArrayList; it stays null until set.
     */
    private List<GiftItemModel> itemList;

    public int getCoachCount() {
        return coachCount;
    }

    public void setCoachCount(int coachCount) {
        this.coachCount = coachCount;
    }

    public List<GiftItemModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<GiftItemModel> itemList) {
        this.itemList = itemList;
    }

    public static class GiftItemModel implements BaseModel, Serializable {
        /**
         * GiftAdapter uses this value unchanged as the row's view type. The values -1 and -2
         * belong to the header and empty rows, so an item carrying either would be drawn with
         * those views instead of GiftItemView.
         */
        private int type;
        private String coachName;
        private boolean replied;
        private long id;
        /**
         * This is separate from the outer object's coachCount, and nothing here keeps the two in
         * step.
         */
        private int coachCount;
        private long createTime;
        private String studentName;
        private String studentAvatar;
        private String giftTypeName;
        private String giftImageUrl;
        private int giftType;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getCoachName() {
            return coachName;
        }

        public void setCoachName(String coachName) {
            this.coachName = coachName;
        }

        public boolean isReplied() {
            return replied;
        }

        public void setReplied(boolean replied) {
            this.replied = replied;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getGiftTypeName() {
            return giftTypeName;
        }

        public void setGiftTypeName(String giftTypeName) {
            this.giftTypeName = giftTypeName;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getGiftImageUrl() {
            return giftImageUrl;
        }

        public void setGiftImageUrl(String giftImageUrl) {
            this.giftImageUrl = giftImageUrl;
        }

        public int getGiftType() {
            return giftType;
        }

        /**
         * Unlike the other setters it returns this, so calls can be chained; for example new
         * GiftItemModel().setGiftType(2).getGiftType() yields 2.
         */
        public GiftItemModel setGiftType(int giftType) {
            this.giftType = giftType;
            return this;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getCoachCount() {
            return coachCount;
        }

        public void setCoachCount(int coachCount) {
            this.coachCount = coachCount;
        }

        public String getStudentAvatar() {
            return studentAvatar;
        }

        public void setStudentAvatar(String studentAvatar) {
            this.studentAvatar = studentAvatar;
        }
    }
}
