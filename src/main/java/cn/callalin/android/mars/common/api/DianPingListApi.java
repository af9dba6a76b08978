/*
 * Loads one page of comments for a topic and converts each raw item into the Comment model.
 * request asks CommentApi for the page using role, topicId, cursor and limit, and puts any
 * featured items from jinghuaModel in front. It then maps every item with convertItem and keeps
 * the response cursor for paging. convertItem is static and DianPingIdsListApi uses it too, so a
 * change to it affects both lists.
 */
package cn.callalin.android.mars.common.api;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.tools.comment.http.CommentApi;
import cn.callalin.android.mars.coach.business.tools.comment.http.ConfigPlaceToken;
import cn.callalin.android.mars.coach.business.tools.comment.model.CommentData;
import cn.callalin.android.mars.coach.business.tools.comment.model.CommonCommentItem;
import cn.callalin.android.mars.coach.business.tools.comment.model.ExtraData;
import cn.callalin.android.mars.coach.business.tools.comment.model.Image;
import cn.callalin.android.mars.coach.business.tools.comment.model.JinghuaModel;
import cn.callalin.android.mars.common.api.pojo.Comment;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.core.api.page.Paging;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DianPingListApi extends MarsBaseRequestApi<PageModuleData<Comment>> {
    public String topicId;
    /**
     * Paging starts at cursor 0 with 25 items per page unless the setters change it.
     */
    public int cursor = 0;
    public int limit = 25;
    public UserRole role;
    public JinghuaModel jinghuaModel;

    /**
     * Maps one raw item to a Comment: author fields, image URLs, the scores and prices parsed from
     * the item's extra JSON, and labels chosen by the item's place token. A null item gives an
     * empty Comment without reply or price labels.
     */
    public static Comment convertItem(CommonCommentItem item) {
        Comment comment = new Comment();
        if (item == null) {
            return comment;
        }
        // The item id is cast to int for the Comment's id field.
        comment.setDianpingId((int) item.getId());
        comment.setContent(item.getContent());
        comment.setCreateTime(new Date(item.getCreateTime()));
        if (item.getAuthor() != null) {
            comment.setAvatar(item.getAuthor().getAvatar());
            comment.setNickname(item.getAuthor().getNickname());
            comment.setUserId(item.getAuthor().getCallalinId());
            // Only the exact string "Male" maps to 0; any other value, including null, maps to 1.
            if ("Male".equals(item.getAuthor().getGender())) {
                comment.setGender(0);
            } else {
                comment.setGender(1);
            }
        }
        if (CollectionUtils.isNotEmpty(item.getImageList())) {
            List<String> images = new ArrayList<>();
            for (Image image : item.getImageList()) {
                images.add(image.getUrl());
            }
            comment.setImages(images);
        }
        comment.setZanCount(item.getZanCount());
        if (item.getAuthor() != null) {
            comment.setNickname(item.getAuthor().getNickname());
        }
        comment.setJinghua(item.isJinghua());
        // Extra data is a JSON string; when it is empty, all score, price and reply fields keep
        // their defaults.
        String extraData = item.getExtraData();
        if (StringUtils.isNotEmpty(extraData)) {
            ExtraData parseObject = JSON.parseObject(extraData, ExtraData.class);
            if (parseObject != null) {
                comment.setAnonymity(parseObject.isAnonymity());
                comment.setExtraPrice(parseObject.getExtraPrice());
                comment.setReply(parseObject.getReply());
                comment.setRegisterPrice(parseObject.getRegisterPrice());
                comment.setScore1(parseObject.getScore1());
                comment.setScore2(parseObject.getScore2());
                comment.setScore3(parseObject.getScore3());
                comment.setTakeDriveLicenseLengthTime(parseObject.getTakeDriveLicenseLengthTime());
                comment.setAvgScore(parseObject.getAvgScore());

                // Subject numbers 1 to 4 become the labels for subject one to four; any other
                // number leaves subjectInfo unset.
                if (parseObject.getSubject() == 1) {
                    comment.setSubjectInfo("科目一");
                } else if (parseObject.getSubject() == 2) {
                    comment.setSubjectInfo("科目二");
                } else if (parseObject.getSubject() == 3) {
                    comment.setSubjectInfo("科目三");
                } else if (parseObject.getSubject() == 4) {
                    comment.setSubjectInfo("科目四");
                }
            }
        }

        // The defaults are the registration price title, the plain yuan unit and no reply name;
        // only the four known place tokens change them.
        String replyName = "";
        String priceTitle = "报名价格";
        String priceUnit = "元";
        // The place token is compared by calling equals on it, so items must arrive with a
        // non-null token.
        if (item.getPlaceToken().equals(ConfigPlaceToken.trainingPlaceToken)) {
            replyName = "训练场回复";
        } else if (item.getPlaceToken().equals(ConfigPlaceToken.drivingSchoolPlaceToken)) {
            replyName = "驾校回复";
        } else if (item.getPlaceToken().equals(ConfigPlaceToken.coachPlaceToken)) {
            replyName = "教练回复";
        } else if (item.getPlaceToken().equals(ConfigPlaceToken.sparringPlaceToken)) {
            // Sparring comments also change the price labels, so the price shows as a sparring
            // price per hour.
            replyName = "陪练回复";
            priceTitle = "陪练价格";
            priceUnit = "元/小时";
        }
        comment.setReplyName(replyName);
        comment.setPriceTitle(priceTitle);
        comment.setPriceUnit(priceUnit);
        return comment;
    }

    public JinghuaModel getJinghuaModel() {
        return jinghuaModel;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setRole(UserRole role) {
        this.role = role;
    }

    @Override
    public PageModuleData<Comment> request() throws InternalException, ApiException, HttpException {
        // The item list in this response is modified in place when featured items are added.
        CommentData data = new CommentApi().listComments(role, topicId, cursor, limit);
        List<CommonCommentItem> commonItemList = data.getItemList();
        // Featured items are inserted at index 0 in their own order, ahead of the regular page;
        // when the response has no list, they are dropped as well.
        if (commonItemList != null && jinghuaModel != null && CollectionUtils.isNotEmpty(jinghuaModel.getJinghuaList())) {
            commonItemList.addAll(0, jinghuaModel.getJinghuaList());
        }

        List<Comment> commentList = new ArrayList<>();
        if (commonItemList != null) {
            for (CommonCommentItem item : commonItemList) {
                commentList.add(convertItem(item));
            }
        }
        PageModuleData<Comment> result = new PageModuleData<>();
        // Only the cursor is carried into paging; unlike DianPingIdsListApi, no hasMore flag is
        // set here.
        result.setPaging(new Paging(data.getCursor()));
        result.setData(commentList);
        return result;
    }

    public DianPingListApi setJinghuaModel(JinghuaModel jinghuaModel) {
        this.jinghuaModel = jinghuaModel;
        return this;
    }
}
