/*
 * Loads one page of comments for a topic through CommentApi and converts each raw item into the
 * Comment display model. Callers set role, topicId, cursor and limit (25 from cursor 0 by default)
 * before request, which only delegates to loadComments. When a JinghuaModel with a non-empty list
 * is set, its items are placed in front of the fetched ones. toComment is static, so it can
 * convert single items outside a page load, and it derives the reply label, price title and price
 * unit from each item's place token. The cursor in the server response becomes the Paging of the
 * result, ready to be passed back through setCursor for a later load.
 */
package cn.callalin.android.mars.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.common.api.pojo.Comment;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.core.api.page.Paging;
import cn.callalin.android.mars.manager.vo.UserRole;
import cn.callalin.android.mars.refactor.business.comment.http.CommentApi;
import cn.callalin.android.mars.refactor.business.comment.http.ConfigPlaceToken;
import cn.callalin.android.mars.refactor.business.comment.model.CommentData;
import cn.callalin.android.mars.refactor.business.comment.model.CommonCommentItem;
import cn.callalin.android.mars.refactor.business.comment.model.ExtraData;
import cn.callalin.android.mars.refactor.business.comment.model.Image;
import cn.callalin.android.mars.refactor.business.comment.model.JinghuaModel;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DianPingListApi extends MarsBaseRequestApi {

    /**
     * Page size and start position handed to fetchComments; these defaults hold until the setters
     * change them.
     */
    private int limit = 25;
    private int cursor = 0;

    private UserRole role;
    private String topicId;
    /**
     * Featured items; loadComments never clears this field, so they are put in front of every page
     * this instance loads.
     */
    private JinghuaModel jinghuaModel;

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return loadComments();
    }

    public PageModuleData<Comment> loadComments() throws InternalException, ApiException, HttpException {
        CommentApi api = new CommentApi();
        CommentData data = api.fetchComments(role, topicId, cursor, limit);

        List<CommonCommentItem> itemList = data.getItemList();

        // 精华点评放在列表开头
        if (itemList != null && jinghuaModel != null && CollectionUtils.isNotEmpty(jinghuaModel.getJinghuaList())) {
            // Inserting at index 0 keeps the featured items in their own order ahead of the
            // fetched ones, changing the list returned by getItemList itself; with 2 featured and
            // 25 fetched the page holds 27 items, more than limit. Nothing is inserted when the
            // fetched list is null.
            itemList.addAll(0, jinghuaModel.getJinghuaList());
        }

        List<Comment> list = new ArrayList<>();
        // A null item list gives an empty data list, not null, and the paging cursor is still
        // taken from the response.
        if (itemList != null) {
            for (CommonCommentItem item : itemList) {
                list.add(toComment(item));
            }
        }

        PageModuleData<Comment> pageModuleData = new PageModuleData<>();
        pageModuleData.setPaging(new Paging(data.getCursor()));
        pageModuleData.setData(list);

        return pageModuleData;
    }

    /**
     * A null item yields an empty Comment rather than null, so loadComments never adds a null
     * entry.
     */
    public static Comment toComment(CommonCommentItem item) {
        Comment comment = new Comment();

        if (item != null) {
            comment.setDianpingId((int) item.getId());
            comment.setContent(item.getContent());
            // The Date constructor reads getCreateTime as milliseconds since the epoch.
            comment.setCreateTime(new Date(item.getCreateTime()));

            if (item.getAuthor() != null) {
                comment.setAvatar(item.getAuthor().getAvatar());
                comment.setNickname(item.getAuthor().getNickname());
                comment.setUserId(item.getAuthor().getCallalinId());
                // Only the exact string Male gives gender 0; every other value, null included,
                // gives 1.
                if ("Male".equals(item.getAuthor().getGender())) {
                    comment.setGender(0);
                } else {
                    comment.setGender(1);
                }
            }

            // Images are set only when the item has at least one; just each image's URL is kept,
            // in the original order.
            if (CollectionUtils.isNotEmpty(item.getImageList())) {
                List<String> list = new ArrayList<>();
                for (Image image : item.getImageList()) {
                    list.add(image.getUrl());
                }
                comment.setImages(list);
            }

            comment.setZanCount(item.getZanCount());
            if (item.getAuthor() != null) {
                comment.setNickname(item.getAuthor().getNickname());
            }
            comment.setJinghua(item.isJinghua());

            String extraData = item.getExtraData();

            // extraData holds a JSON string that fastjson binds to ExtraData; when it is empty,
            // none of the score, price, reply or subject fields are set.
            if (StringUtils.isNotEmpty(extraData)) {
                ExtraData data = JSON.parseObject(extraData, ExtraData.class);
                if (data != null) {
                    comment.setAnonymity(data.isAnonymity());
                    comment.setExtraPrice(data.getExtraPrice());
                    comment.setReply(data.getReply());
                    comment.setRegisterPrice(data.getRegisterPrice());
                    comment.setScore1(data.getScore1());
                    comment.setScore2(data.getScore2());
                    comment.setScore3(data.getScore3());
                    comment.setTakeDriveLicenseLengthTime(data.getTakeDriveLicenseLengthTime());
                    comment.setAvgScore(data.getAvgScore());
                    // Subject values 1 to 4 map to four fixed labels; any other value leaves
                    // subjectInfo unset.
                    if (data.getSubject() == 1) {
                        comment.setSubjectInfo("科目一");
                    } else if (data.getSubject() == 2) {
                        comment.setSubjectInfo("科目二");
                    } else if (data.getSubject() == 3) {
                        comment.setSubjectInfo("科目三");
                    } else if (data.getSubject() == 4) {
                        comment.setSubjectInfo("科目四");
                    }
                }
            }

            // Defaults for a place token that matches none of the four known tokens: an empty
            // reply name plus the general price title and unit. Only the sparring token also
            // changes the title and unit; the other three change replyName alone.
            String replyName = "";
            String priceTitle = "报名价格";
            String priceUnit = "元";

            if (item.getPlaceToken().equals(ConfigPlaceToken.TRAINING_PLACE_TOKEN)) {
                replyName = "训练场回复";
            } else if (item.getPlaceToken().equals(ConfigPlaceToken.DRIVING_SCHOOL_PLACE_TOKEN)) {
                replyName = "驾校回复";
            } else if (item.getPlaceToken().equals(ConfigPlaceToken.COACH_PLACE_TOKEN)) {
                replyName = "教练回复";
            } else if (item.getPlaceToken().equals(ConfigPlaceToken.SPARRING_PLACE_TOKEN)) {
                replyName = "陪练回复";
                priceTitle = "陪练价格";
                priceUnit = "元/小时";
            }

            comment.setReplyName(replyName);
            comment.setPriceTitle(priceTitle);
            comment.setPriceUnit(priceUnit);
        }
        return comment;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setRole(UserRole role) {
        this.role = role;
    }

    public JinghuaModel getJinghuaModel() {
        return jinghuaModel;
    }

    public DianPingListApi setJinghuaModel(JinghuaModel jinghuaModel) {
        this.jinghuaModel = jinghuaModel;
        return this;
    }
}
