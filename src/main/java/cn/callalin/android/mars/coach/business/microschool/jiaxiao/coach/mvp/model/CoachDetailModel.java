package cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.model;

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.Course;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.JiaXiaoDetail;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.JiaXiaoImage;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.MarketCampaign;
import cn.callalin.android.mars.coach.business.tools.comment.model.TagStat;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A coach's detail page as the coach view API returns it; Serializable so that it travels in an
 * Intent extra (CoachIntroduceActivity, CommentListActivity).
 */
public class CoachDetailModel implements Serializable, BaseModel {
    public long coachId;
    public long callalinId;
    public String name;
    public String avatar;
    public String introduction;
    public int teachAge;
    public int studentCount;
    public float score;
    public int dianpingCount;
    public List<TagStat> dianpingTagList;
    public int certificationStatus;
    public int cooperationType;
    public int goldCoach;
    public int jiaxiaoStar;
    public int voiceRankStatus;
    public boolean isMyCoach;
    public List<String> phoneList;
    public String jiaxiao;
    public JiaXiaoDetail jiaxiaoInfo;
    public String shiName;
    public int cityRankNum;
    public int jiaxiaoRankNum;
    public RankNum coachIndexRankNum;
    public String address;
    public double longitude;
    public double latitude;
    public double distance;
    public String trainFieldName;
    public String trainFieldAddress;
    public List<MarketCampaign> marketingActivityList;
    public boolean hasActivity;
    public String activityIcon;
    public String activityUrl;
    public PeiLianInfoBean peilianInfo;
    public List<Course> courses;
    public int courseCount;
    public int imageCount;
    public List<JiaXiaoImage> images;

    /** The coach's place in the index ranking, with its text. */
    public static class RankNum implements Serializable {
        public String desc;
    }

    public long getCoachId() {
        return coachId;
    }

    public long getCallalinId() {
        return callalinId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getTeachAge() {
        return teachAge;
    }

    public int getDianpingCount() {
        return dianpingCount;
    }

    public List<TagStat> getDianpingTagList() {
        return dianpingTagList;
    }

    public int getCertificationStatus() {
        return certificationStatus;
    }

    public int getCooperationType() {
        return cooperationType;
    }

    public boolean isMyCoach() {
        return isMyCoach;
    }

    public List<String> getPhoneList() {
        return phoneList;
    }

    public String getJiaxiao() {
        return jiaxiao;
    }

    public boolean isHasActivity() {
        return hasActivity;
    }

    public int getImageCount() {
        return imageCount;
    }

    public List<JiaXiaoImage> getImages() {
        return images;
    }
}
