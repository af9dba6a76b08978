/*
 * One row of the school home list, filled by SchoolHomePageFragment and drawn by the presenter
 * that matches its type. A row sets only the fields its type needs: school data for the info row,
 * an ad id for the banner, template data for poster templates, activity data for activities. The
 * divider and news rows set none of them.
 */
package cn.callalin.android.mars.school.business.main.model;

import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.EnrollmentTemplateData;
import cn.callalin.android.mars.school.business.http.SchoolData;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * @description 驾校列表Model
 */
public class SchoolListItemViewModel implements BaseModel, Serializable {
    /**
     * Defaults to 0 on rows that are not banners.
     */
    public int adId;
    public EnrollmentTemplateData templateData;
    /**
     * Read by SchoolHomeActivitiesContainerPresenter; a null value or an empty item list hides
     * that section.
     */
    public EnrollmentTemplateData acitvitiesData;
    public SchoolData schoolData;
    public List<String> dynamicMessageList;
    /**
     * Chooses how the row is drawn.
     */
    public SchoolListType type;

    public SchoolListType getType() {
        return type;
    }

    public List<String> getDynamicMessageList() {
        return dynamicMessageList;
    }

    public void setDynamicMessageList(List<String> dynamicMessageList) {
        this.dynamicMessageList = dynamicMessageList;
    }

    public SchoolData getSchoolData() {
        return schoolData;
    }

    public void setSchoolData(SchoolData schoolData) {
        this.schoolData = schoolData;
    }

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public EnrollmentTemplateData getAcitvitiesData() {
        return acitvitiesData;
    }

    public void setAcitvitiesData(EnrollmentTemplateData acitvitiesData) {
        this.acitvitiesData = acitvitiesData;
    }

    public EnrollmentTemplateData getTemplateData() {
        return templateData;
    }

    public void setTemplateData(EnrollmentTemplateData templateData) {
        this.templateData = templateData;
    }

    /**
     * Declaration order here differs from display order, which SchoolHomePageFragment sets by the
     * order it adds rows.
     */
    public static enum SchoolListType {
        SCHOOL_INFO,
        AD_BANNER,
        RECRUIT_STUDENT_TEMPLATE,
        RELEASE_ACTIVITY,
        INDUSTRY_INFO,
        DIVIDER
    }

    /**
     * Setter for type; the getter is getType.
     */
    public void setSchoolListType(SchoolListType type) {
        this.type = type;
    }
}
