package cn.callalin.android.mars.coach.business.tools.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.callalin.android.mars.CoreTestApplication;
import cn.callalin.android.mars.coach.business.tools.voice.listener.VoiceTemplateListener;
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LightVoiceItemModel;
import cn.callalin.android.mars.coach.business.tools.voice.mvp.presenter.LightVoiceTemplateItemPresenter;
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.LightVoiceTemplateItemView;
import cn.callalin.android.mars.coach.business.tools.voice.voicepackage.mvp.model.VoicePackageTitleModel;
import cn.callalin.android.mars.coach.business.tools.voice.voicepackage.mvp.presenter.VoicePackageTitlePresenter;
import cn.callalin.android.mars.coach.business.tools.voice.voicepackage.mvp.view.VoicePackageTitleView;

/** Rows of the light-voice template list and of the voice-package list, as their lists bind them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class VoiceListRowsTest {

    @Test
    public void tappingATemplateHandsTheListenerACopyByControlType() {
        Context context = RuntimeEnvironment.getApplication();
        LightVoiceItemModel template = new LightVoiceItemModel("请开启前照灯");
        template.setTitle("夜间在没有路灯的路口");
        template.setCode(12L);
        LightVoiceItemModel[] picked = new LightVoiceItemModel[2];
        VoiceTemplateListener listener = new VoiceTemplateListener() {
            @Override
            public void onTemplateSelected(LightVoiceItemModel item) {
                picked[0] = item;
            }

            @Override
            public void onTemplateChanged(LightVoiceItemModel item) {
                picked[1] = item;
            }
        };

        LightVoiceTemplateItemView row = LightVoiceTemplateItemView.Companion.newInstance(context);
        new LightVoiceTemplateItemPresenter(row, listener, TemplateControlType.CHANGE_TEMPLATE).bind(template);
        assertEquals("灯的路口", row.tvVoiceTitle.getText().toString());
        assertEquals("请开启前照灯", row.tvVoiceContent.getText().toString());
        row.performClick();
        assertNull(picked[0]);
        assertNotSame(template, picked[1]);
        assertEquals("请开启前照灯", picked[1].getOrderContent());
        assertEquals(12L, picked[1].getCode());

        LightVoiceTemplateItemView insertRow = LightVoiceTemplateItemView.Companion.newInstance(context);
        new LightVoiceTemplateItemPresenter(insertRow, listener, null).bind(template);
        insertRow.performClick();
        assertEquals("夜间在没有路灯的路口", picked[0].getTitle());
    }

    @Test
    public void packageGroupTitleHidesAnEmptyDescription() {
        Context context = RuntimeEnvironment.getApplication();
        VoicePackageTitleView row = VoicePackageTitleView.Companion.newInstance(context);
        VoicePackageTitleModel national = new VoicePackageTitleModel();
        national.setTitleName("全国通用");
        national.setDesc("切换其他版本语音包");
        VoicePackageTitlePresenter presenter = new VoicePackageTitlePresenter(row);
        presenter.bind(national);
        assertEquals(View.VISIBLE, row.desc.getVisibility());

        VoicePackageTitleModel local = new VoicePackageTitleModel();
        local.setTitleName("地方语音系统");
        presenter.bind(local);
        assertEquals("地方语音系统", row.tvTitleName.getText().toString());
        assertEquals(View.GONE, row.desc.getVisibility());
    }
}
