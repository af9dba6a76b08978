package cn.callalin.android.mars.coach.business.tools.voice.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 考试评分标准 项目标签：图标、名称和是否选中
 */
public class LicenseExamScoreStandardBarModel implements BaseModel {

    private int icon;
    private String title;
    private boolean checked;

    public LicenseExamScoreStandardBarModel(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
