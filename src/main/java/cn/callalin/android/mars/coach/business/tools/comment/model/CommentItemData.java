package cn.callalin.android.mars.coach.business.tools.comment.model;

import android.os.Parcel;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.SelectStateModel;
import cn.callalin.android.mars.common.api.DianPingListApi;
import cn.callalin.android.mars.common.api.pojo.Comment;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * A comment as the comment lists show it: the comment, and its state on this device (a post still
 * being sent or that failed, whether the user praised it, its tags and the tag chosen to filter).
 */
public class CommentItemData extends Comment implements BaseModel {
    public long entityId;
    public int sendStatus;
    public boolean isPraise;
    public boolean last;
    public int commentType;
    public List<String> tags;
    public String selectTag;
    public SelectStateModel selectStateModel;

    public CommentItemData() {
    }

    public CommentItemData(Parcel in) {
        super(in);
    }

    /**
     * The server's comment item mapped the way every comment list maps it, with its tags.
     */
    public static CommentItemData from(CommonCommentItem item) {
        Parcel parcel = Parcel.obtain();
        DianPingListApi.convertItem(item).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        CommentItemData data = new CommentItemData(parcel);
        parcel.recycle();
        data.setJinghua(item.isJinghua());
        if (StringUtils.isNotEmpty(item.getExtraData())) {
            ExtraData extraData = JSON.parseObject(item.getExtraData(), ExtraData.class);
            data.tags = extraData == null ? null : extraData.getTags();
        }
        return data;
    }

    public long getEntityId() {
        return entityId;
    }

    public void setEntityId(long entityId) {
        this.entityId = entityId;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public boolean isPraise() {
        return isPraise;
    }

    public void setIsPraise(boolean isPraise) {
        this.isPraise = isPraise;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getSelectTag() {
        return selectTag;
    }

    public void setSelectTag(String selectTag) {
        this.selectTag = selectTag;
    }

    public SelectStateModel getSelectStateModel() {
        return selectStateModel;
    }

    public void setSelectStateModel(SelectStateModel selectStateModel) {
        this.selectStateModel = selectStateModel;
    }
}
