package cn.callalin.android.mars.coach.business.tools.voice.activity;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.share.dialog.ShareDialogFragment;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.Taps;
import cn.callalin.android.mars.coach.Subject;
import cn.callalin.android.mars.coach.business.tools.voice.adapter.CommonVoiceAdapter;
import cn.callalin.android.mars.coach.business.tools.voice.http.SingleInstructionApi;
import cn.callalin.android.mars.coach.business.tools.voice.http.VoiceApi;
import cn.callalin.android.mars.coach.business.tools.voice.manager.VoiceRandomType;
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LightVoiceItemModel;
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel;
import cn.callalin.android.mars.coach.business.tools.voice.route.SubjectManager;
import cn.callalin.android.mars.coach.business.tools.voice.tts.TextReaderManager;
import cn.callalin.android.mars.coach.business.tools.voice.tts.VoiceTextUtils;
import start.ShadowGifDrawable;
import start.ShadowGifInfoHandle;

import static cn.callalin.android.mars.ScreenSteps.waitFor;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.text;
import static cn.callalin.android.mars.coach.business.tools.voice.VoiceScreens.call;
import static cn.callalin.android.mars.coach.business.tools.voice.VoiceScreens.settle;
import static cn.callalin.android.mars.coach.business.tools.voice.VoiceScreens.shown;
import static cn.callalin.android.mars.coach.business.tools.voice.VoiceScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * 灯光语音: the coach's light groups and the single instructions are listed, the coach's own
 * instruction is changed from its row, five instructions are read at random between the opening and
 * the closing one, a new group starts from the opening instruction, is heard and is saved, a
 * tapped group is read through, the finish tone after each line, and a single instruction is
 * hand-judged on a phone; on a phone a group is shared from its row and edited: its pause made
 * longer and shorter, a line deleted, changed and another inserted below it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGifDrawable.class, ShadowGifInfoHandle.class}, instrumentedPackages = "pl.droidsonroids.gif")
public class LightVoiceTabsTest {

    @Test
    public void opensOnTheCoachsLightGroups() throws Exception {
        signIn();
        createGroup("夜间第二组");
        SubjectVoiceActivity page = open();
        waitFor(() -> shown(page, "夜间第二组") != null);
    }

    @Test
    public void singleInstructionsListTheDefaultsAndTheCoachsOwn() throws Exception {
        signIn();
        call(() -> new SingleInstructionApi().createInstruction("倒车灯", "请开启倒车灯"));
        SubjectVoiceActivity page = open();
        waitFor(() -> shown(page, "单项指令") != null);
        tap(shown(page, "单项指令"));
        waitFor(() -> shown(page, "倒车灯") != null && shown(page, "照明不良") != null);
    }

    @Test
    public void theCoachsInstructionIsChangedFromItsRow() throws Exception {
        signIn();
        call(() -> new SingleInstructionApi().createInstruction("雾灯", "请开启雾灯"));
        SubjectVoiceActivity page = open();
        tap(shown(page, "单项指令"));
        tap(shown(page, "分享/编辑"));
        Activity list = startNext(page, EditSubjectLightVoiceListActivity.class);
        waitFor(() -> shown(list, "雾灯") != null);
        View row = shown(list, "雾灯");
        while (row.findViewById(R.id.tv_edit_voice) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.tv_edit_voice).performClick();
        Activity edit = startNext(list, EditSingleVoiceActivity.class);
        ((EditText) edit.findViewById(R.id.et_instruct_content)).setText("请开启前后雾灯");
        edit.findViewById(R.id.tv_update_intruct).performClick();
        settle(1000);
        assertTrue(edit.isFinishing());
        assertTrue(call(() -> new SingleInstructionApi().fetchOriginSingleOrders()).stream()
                .anyMatch(instruction -> "请开启前后雾灯".equals(instruction.getOrderContent())));
    }

    @Test
    public void fiveInstructionsAreReadAtRandomBetweenTheOpeningAndTheClosingOne() throws Exception {
        signIn();
        TextReaderManager.INSTANCE.setRandomType(VoiceRandomType.ORDER);
        SubjectVoiceActivity page = open();
        tap(shown(page, "单项指令"));
        page.findViewById(R.id.randomVoiceInstructionView).performClick();
        Activity random = startNext(page, RandomLightVoiceActivity.class);
        settle(500);
        ViewGroup lines = random.findViewById(R.id.voice_container);
        // the header, then the opening instruction, five at random and the closing one
        assertEquals(8, lines.getChildCount());
        assertNotNull(shown(random, "考试开始"));
        assertNotNull(shown(random, "考试结束"));
    }

    @Test
    public void aNewLightGroupStartsFromTheOpeningInstructionAndIsSaved() throws Exception {
        signIn();
        Activity host = host();
        EditLightVoiceGroupActivity.Companion.start(host, null);
        Activity editor = startNext(host, EditLightVoiceGroupActivity.class);
        ((EditText) editor.findViewById(R.id.voice_title)).setText("夜间第三组");
        tap(shown(editor, "试听"));
        ShadowLooper.idleMainLooper();
        assertNotNull(shown(editor, "结束"));
        tap(shown(editor, "保存"));
        settle(1000);
        VoiceModel saved = call(() -> new VoiceApi().getVoiceList(Subject.LIGHT.getVoicePackageId())).stream()
                .filter(voice -> "夜间第三组".equals(voice.title)).findFirst().get();
        assertEquals("考试开始", saved.contentList.get(0).getTitle());
    }

    @Test
    public void aTappedGroupIsReadThroughWithItsFinishTones() throws Exception {
        signIn();
        createGroup("夜间第一组");
        SubjectVoiceActivity page = open();
        waitFor(() -> shown(page, "夜间第一组") != null);
        RecyclerView groups = page.findViewById(R.id.recycler_voice);
        VoiceModel group = ((CommonVoiceAdapter) groups.getAdapter()).getData().stream()
                .filter(voice -> "夜间第一组".equals(voice.title)).findFirst().get();
        tap(shown(page, "夜间第一组"));
        assertTrue(group.isPlaying());
        // each line is followed by the tone, and the next line starts when the tone ends
        for (int i = 0; i < 20 && group.isPlaying(); i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
        assertFalse(group.isPlaying());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneASingleInstructionIsHandJudgedAndScored() throws Exception {
        SubjectManager.INSTANCE.saveSubject(Subject.THREE);
        signIn();
        SubjectVoiceActivity page = open();
        settle(500);
        Taps.tap(text(page, "单项指令"));
        Taps.tap(page.findViewById(R.id.btn_hand_judge));
        settle(1000);
        // the light subject's dialog opens on its last label, 夜间灯光, and lists that label's items
        View judged = text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "进入无照明、照明不良的道路行驶时不使用远光灯的");
        Taps.tap(judged);
        waitFor(() -> text(page, "95") != null);
        Taps.tap(judged);
        waitFor(() -> text(page, "90") != null);
        // the score's play button, beside it, reads it out
        Taps.tap(((View) text(page, "90").getParent()).findViewById(R.id.voice_score_button));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneALightGroupIsSharedFromItsRow() throws Exception {
        signIn();
        createGroup("夜间第四组");
        Activity list = groups("夜间第四组");
        Taps.tap(row(text(list, "夜间第四组"), R.id.tv_share_action).findViewById(R.id.tv_share_action));
        ShareDialogFragment share = (ShareDialogFragment) ((FragmentActivity) list).getSupportFragmentManager().findFragmentByTag("shareDialog");
        assertTrue(share.params.getShareTitle().endsWith("帮你精选科三灯光语音"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneALightGroupsPauseAndLinesAreEditedFromTheirRows() throws Exception {
        signIn();
        LightVoiceItemModel pause = line("停顿", VoiceTextUtils.appendPause(VoiceTextUtils.appendPause("")));
        pause.setCount(2);
        List<LightVoiceItemModel> lines = new ArrayList<>();
        lines.add(line("开启前照灯", "请开启前照灯"));
        lines.add(pause);
        lines.add(line("夜间会车", "夜间与机动车会车"));
        call(() -> new VoiceApi().createLightVoice("夜间第五组", "", lines));
        Activity list = groups("夜间第五组");
        Taps.tap(text(list, "夜间第五组"));
        Activity editor = startNext(list, EditLightVoiceGroupActivity.class);
        View pauseRow = row(text(editor, "2秒"), R.id.iv_plus_block);
        Taps.tap(pauseRow.findViewById(R.id.iv_plus_block));
        assertNotNull(text(editor, "3秒"));
        Taps.tap(pauseRow.findViewById(R.id.iv_subtract_block));
        Taps.tap(pauseRow.findViewById(R.id.iv_subtract_block));
        assertNotNull(text(editor, "1秒"));
        assertFalse(pauseRow.findViewById(R.id.iv_subtract_block).isEnabled());

        Taps.tap(row(text(editor, "开启前照灯"), R.id.tv_delete_voice).findViewById(R.id.tv_delete_voice));
        assertNull(text(editor, "开启前照灯"));
        // 更换 offers the other instructions; the one picked takes the line's place
        Taps.tap(row(text(editor, "夜间会车"), R.id.tv_change_voice).findViewById(R.id.tv_change_voice));
        Taps.tap(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "照明不良"));
        assertNull(text(editor, "夜间会车"));
        // 下方插入 adds the one picked below the line
        Taps.tap(row(text(editor, "照明不良"), R.id.tv_insert_voice_below).findViewById(R.id.tv_insert_voice_below));
        Taps.tap(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "跟车行驶"));
        assertNotNull(text(editor, "跟车行驶"));
    }

    /** The light groups' list of 科三灯光设置, as the voice settings open it, once it shows the group. */
    private static Activity groups(String group) throws Exception {
        Activity host = host();
        EditSubjectLightVoiceListActivity.Companion.start(host);
        Activity list = startNext(host, EditSubjectLightVoiceListActivity.class);
        waitFor(() -> text(list, group) != null);
        return list;
    }

    /** The row around the shown text that holds the view with this id. */
    private static View row(View shown, int id) {
        View row = shown;
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static LightVoiceItemModel line(String title, String content) {
        LightVoiceItemModel line = new LightVoiceItemModel(content);
        line.setTitle(title);
        return line;
    }

    private static void createGroup(String title) throws Exception {
        List<LightVoiceItemModel> lines = new ArrayList<>();
        lines.add(new LightVoiceItemModel("请开启前照灯"));
        lines.add(new LightVoiceItemModel("夜间与机动车会车"));
        call(() -> new VoiceApi().createLightVoice(title, "", lines));
    }

    private static SubjectVoiceActivity open() throws Exception {
        Activity host = host();
        SubjectVoiceActivity.Companion.start(host, Subject.LIGHT);
        return startNext(host, SubjectVoiceActivity.class);
    }
}
