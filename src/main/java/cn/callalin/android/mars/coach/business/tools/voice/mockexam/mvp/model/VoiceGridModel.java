/*
 * Holds the list of VoiceModel items for a voice grid. The setter keeps the given list itself
 * rather than a copy.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mockexam.mvp.model;

import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class VoiceGridModel implements BaseModel {

    private List<VoiceModel> itemModelList;

    public List<VoiceModel> getItemModelList() {
        return itemModelList;
    }

    public void setItemModelList(List<VoiceModel> itemModelList) {
        this.itemModelList = itemModelList;
    }
}
