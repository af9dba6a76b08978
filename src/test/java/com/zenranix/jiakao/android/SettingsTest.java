package com.zenranix.jiakao.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.UserConfig;
import com.zenranix.jiakao.android.kehuo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.callalin.android.mars.ScreenSteps;

/** The learner's settings: the driving school in the profile and the vehicle type. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = MyApplication.class)
public class SettingsTest {

	@Test
	public void schoolPickedFromTheProfileIsSavedAndShown() {
		ActivityController<UserInfo> controller = Robolectric.buildActivity(UserInfo.class, new Intent()).setup();
		controller.get().findViewById(R.id.user_info_school_line).performClick();
		SelectCity select = Robolectric.buildActivity(SelectCity.class,
				shadowOf(controller.get()).getNextStartedActivity()).setup().get();
		ListView list = findView(select.getWindow().getDecorView(), ListView.class);
		list.performItemClick(null, 0, 0); // 北京 province
		list.performItemClick(null, 0, 0); // 北京 city
		assertEquals("未报考驾校", list.getAdapter().getItem(0));
		list.performItemClick(null, 2, 2); // the second school
		assertTrue(select.isFinishing());

		UserConfig settings = MyApplication.getInstance().getSettings();
		assertEquals(102, settings.getSchoolId());
		controller.pause().resume();
		assertEquals("北京-北京海淀驾校", ((TextView) controller.get().findViewById(R.id.user_info_school_text)).getText().toString());
	}

	@Test
	public void truckTypeIsSavedThenTheSchoolIsAsked() {
		SelectCarStyle style = Robolectric.buildActivity(SelectCarStyle.class,
				new Intent().putExtra("gotoSelectSchool", true)).setup().get();
		((RadioButton) style.findViewById(R.id.radio2)).setChecked(true);
		style.findViewById(R.id.ok).performClick();
		assertEquals(1, MyApplication.getInstance().getSettings().getCarType());
		assertTrue(style.isFinishing());
		Intent next = shadowOf(style).getNextStartedActivity();
		assertEquals(SelectCity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("__city_data_type__", 0));
	}

	@Test
	public void savedShareTextGoesWithTheShare() throws InterruptedException {
		ShareSetting setting = Robolectric.buildActivity(ShareSetting.class, new Intent()).setup().get();
		android.widget.EditText text = findView(setting.getWindow().getDecorView(), android.widget.EditText.class);
		text.setText("一起来练驾考");
		findView(setting.getWindow().getDecorView(), android.widget.Button.class, "保存").performClick();
		assertTrue(setting.isFinishing());
		Share share = Robolectric.buildActivity(Share.class, new Intent()).setup().get();
		Intent chooser = ScreenSteps.opened(share, Intent.ACTION_CHOOSER);
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("一起来练驾考", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** The first view of the type below view, with the text if one is given. */
	static <T extends android.view.View> T findView(android.view.View view, Class<T> type, String... text) {
		if (type.isInstance(view) && (text.length == 0 || ((TextView) view).getText().toString().equals(text[0]))) {
			return type.cast(view);
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				T found = findView(((android.view.ViewGroup) view).getChildAt(i), type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
