/*
 * Marks a VoiceModel entry by reporting TYPE_ADD_NEW instead of TYPE_DEFAULT; everything else is
 * inherited.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mvp.model;

public class AddNewVoiceModel extends VoiceModel {

    @Override
    public int getModelType() {
        return VoiceModel.TYPE_ADD_NEW;
    }
}
