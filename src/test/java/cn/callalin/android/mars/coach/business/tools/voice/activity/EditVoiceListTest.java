package cn.callalin.android.mars.coach.business.tools.voice.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.Taps;
import cn.callalin.android.mars.coach.Subject;
import cn.callalin.android.mars.coach.business.tools.voice.adapter.DragVoiceAdapter;
import cn.callalin.android.mars.coach.business.tools.voice.http.VoiceApi;
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel;
import cn.callalin.android.mars.uicore.view.DragListView;
import start.ShadowGifDrawable;
import start.ShadowGifInfoHandle;

import static cn.callalin.android.mars.ScreenSteps.waitFor;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.pump;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.text;
import static cn.callalin.android.mars.coach.business.tools.voice.VoiceScreens.call;
import static cn.callalin.android.mars.coach.business.tools.voice.VoiceScreens.shown;
import static cn.callalin.android.mars.coach.business.tools.voice.VoiceScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** 内容编辑 of a subject's voices: a voice is changed in place, 排序 stores the new order, and the coach's own voice is deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGifDrawable.class, ShadowGifInfoHandle.class}, instrumentedPackages = "pl.droidsonroids.gif")
public class EditVoiceListTest {

    private static final int THREE = Subject.THREE.getDefaultId();

    @Test
    public void aVoiceIsChangedInPlaceAndTheOrderIsStored() throws Exception {
        signIn();
        call(() -> {
            new VoiceApi().createVoice(String.valueOf(THREE), "路口直行", "前方路口直行");
            return new VoiceApi().createVoice(String.valueOf(THREE), "靠边停车", "请靠边停车");
        });
        Activity host = host();
        EditSubject3VoiceListActivity.Companion.start(host);
        Activity list = startNext(host, EditSubject3VoiceListActivity.class);
        waitFor(() -> shown(list, "路口直行") != null);
        tap(shown(list, "路口直行"));
        Activity edit = startNext(list, EditVoiceActivity.class);
        assertNotNull(shown(edit, "删除"));
        ((EditText) edit.findViewById(R.id.voice_title)).setText("路口直行二");
        tap(shown(edit, "保存"));
        pump(1000);
        List<String> titles = titles(THREE);
        assertTrue(titles.contains("路口直行二") && !titles.contains("路口直行"));
        assertTrue(!titles(Subject.TWO.getDefaultId()).contains("路口直行二"));

        tap(shown(list, "排序"));
        Activity order = startNext(list, DragEditVoiceActivity.class);
        DragListView voices = order.findViewById(R.id.drag_voice_list_view);
        DragVoiceAdapter adapter = (DragVoiceAdapter) voices.getAdapter();
        adapter.swapItems(adapter.getData().indexOf(find(adapter.getData(), "路口直行二")),
                adapter.getData().indexOf(find(adapter.getData(), "靠边停车")));
        tap(shown(order, "完成"));
        pump(1000);
        assertTrue(order.isFinishing());
        titles = titles(THREE);
        assertTrue(titles.indexOf("靠边停车") < titles.indexOf("路口直行二"));
        assertEquals(1, titles.stream().filter("靠边停车"::equals).count());
    }

    @Test
    public void theCoachsOwnVoiceIsDeletedFromItsEditor() throws Exception {
        signIn();
        call(() -> new VoiceApi().createVoice(String.valueOf(Subject.TWO.getDefaultId()), "曲线行驶", "开始曲线行驶"));
        Activity entrance = Robolectric.buildActivity(LightVoiceEntranceActivity.class).setup().get();
        entrance.findViewById(R.id.tv_subject2_voice_entrance).performClick();
        Activity voices = startNext(entrance, SubjectVoiceActivity.class);
        tap(shown(voices, "内容编辑"));
        Activity list = startNext(voices, EditSubject2VoiceListActivity.class);
        waitFor(() -> shown(list, "曲线行驶") != null);
        tap(shown(list, "曲线行驶"));
        Activity edit = startNext(list, EditVoiceActivity.class);
        tap(shown(edit, "删除"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(1000);
        assertTrue(edit.isFinishing());
        assertFalse(titles(Subject.TWO.getDefaultId()).contains("曲线行驶"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneALightVoiceStuckToTheTopIsStoredFirst() throws Exception {
        signIn();
        String light = String.valueOf(Subject.LIGHT.getVoicePackageId());
        call(() -> {
            new VoiceApi().createVoice(light, "夜间照明", "请开启前照灯");
            return new VoiceApi().createVoice(light, "夜间会车", "请将前照灯切换至近光灯");
        });
        Activity host = host();
        DragEditVoiceActivity.Companion.start(host, Subject.LIGHT.getVoicePackageId());
        Activity order = startNext(host, DragEditVoiceActivity.class);
        waitFor(() -> text(order, "夜间会车") != null);
        View row = text(order, "夜间会车");
        while (row.findViewById(R.id.tv_stick_button) == null) {
            row = (View) row.getParent();
        }
        TextView stick = row.findViewById(R.id.tv_stick_button);
        assertEquals("置顶", stick.getText().toString());
        Taps.tap(stick);
        Taps.tap(text(order, "完成"));
        pump(1000);
        assertEquals("夜间会车", titles(Subject.LIGHT.getVoicePackageId()).get(0));
    }

    private static VoiceModel find(List<VoiceModel> voices, String title) {
        return voices.stream().filter(voice -> title.equals(voice.title)).findFirst().get();
    }

    private static List<String> titles(int packageId) throws Exception {
        List<String> titles = new ArrayList<>();
        for (VoiceModel voice : call(() -> new VoiceApi().getVoiceList(packageId))) {
            titles.add(voice.title);
        }
        return titles;
    }
}
