package com.zenranix.jiakao.android.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenranix.jiakao.android.utils.MiscUtils;

import java.util.HashMap;
import java.util.List;

/**
 * The user's settings, read from the preferences "user_config" when created and written back by
 * save(). Exam type 100 is subject one (100 questions, 45 minutes), 200 is subject four.
 */
public class UserConfig {

	private final SharedPreferences preferences;

	private float brightness;
	private int carType;
	private String province;
	private String city;
	private String cityCode;
	private String county;
	private int examType;
	private int subject;
	private String gender;
	private int headPortraitId;
	private String nickname;
	private int schoolId;
	private String schoolName;
	private int lastPage;
	private int randomIndex;
	private int sequenceIndex;
	private List<Integer> randomQuestionIds;
	private HashMap tagIndexMap = new HashMap();
	private String updateTitle;
	private boolean hasNewMessage;
	private boolean automatic;
	private boolean specialMode;
	private boolean offlineAllowed;
	private String onlineConfig;
	private String messageConfig;
	private String jsInjectWhitelist;

	public UserConfig() {
		preferences = MyApplication.getInstance().getSharedPreferences("user_config", Context.MODE_PRIVATE);
		SharedPreferences sp = preferences;
		brightness = sp.getFloat("brightness", -1F);
		carType = sp.getInt("carType", 1);
		province = sp.getString("province", "北京");
		city = sp.getString("city", "北京");
		cityCode = sp.getString("cityCode", "110000");
		county = sp.getString("county", "");
		examType = sp.getInt("examType", 100);
		subject = sp.getInt("subject", 1);
		gender = sp.getString("gender", "");
		headPortraitId = sp.getInt("headPortraitId", 0);
		nickname = sp.getString("nickname", "");
		schoolId = sp.getInt("schoolId", 0);
		schoolName = sp.getString("schoolName", "");
		lastPage = sp.getInt("lastPage", -1);
		randomIndex = sp.getInt("randomIndex", 0);
		sequenceIndex = sp.getInt("sequenceIndex", 0);
		randomQuestionIds = MiscUtils.parseIdList(sp.getString("randomQuestionIds", ""));
		for (String entry : sp.getString("tagIndexMap", "").split(",")) {
			String[] pair = entry.split(":");
			if (pair.length == 2) {
				tagIndexMap.put(Integer.valueOf(pair[0]), Integer.valueOf(pair[1]));
			}
		}
		updateTitle = sp.getString("updateTitle", "");
		hasNewMessage = sp.getBoolean("hasNewMessage", false);
		automatic = sp.getBoolean("automatic", false);
		specialMode = sp.getBoolean("specialMode", false);
		offlineAllowed = sp.getBoolean("offlineAllowed", false);
		onlineConfig = sp.getString("onlineConfig", "");
		messageConfig = sp.getString("messageConfig", "");
		jsInjectWhitelist = sp.getString("jsInjectWhitelist", "");
	}

	public final void save() {
		StringBuilder tags = new StringBuilder();
		for (Object key : tagIndexMap.keySet()) {
			tags.append(key).append(':').append(tagIndexMap.get(key)).append(',');
		}
		preferences.edit().putFloat("brightness", brightness).putInt("carType", carType)
				.putString("province", province).putString("city", city).putString("cityCode", cityCode)
				.putString("county", county).putInt("examType", examType).putInt("subject", subject)
				.putString("gender", gender).putInt("headPortraitId", headPortraitId)
				.putString("nickname", nickname).putInt("schoolId", schoolId).putString("schoolName", schoolName)
				.putInt("lastPage", lastPage).putInt("randomIndex", randomIndex).putInt("sequenceIndex", sequenceIndex)
				.putString("randomQuestionIds", MiscUtils.joinIds(randomQuestionIds))
				.putString("tagIndexMap", tags.toString()).putString("updateTitle", updateTitle)
				.putBoolean("hasNewMessage", hasNewMessage).putBoolean("automatic", automatic)
				.putBoolean("specialMode", specialMode).putBoolean("offlineAllowed", offlineAllowed)
				.putString("onlineConfig", onlineConfig).putString("messageConfig", messageConfig)
				.putString("jsInjectWhitelist", jsInjectWhitelist).commit();
	}

	public final float getBrightness() { return brightness; }
	public final void setBrightness(float brightness) { this.brightness = brightness; }
	public final int getCarType() { return carType; }
	public final void setCarType(int carType) { this.carType = carType; }
	public final boolean isTruck() { return carType == 1; }
	public final String getProvince() { return province; }
	public final void setProvince(String province) { this.province = province; }
	public final String getCity() { return city; }
	public final void setCity(String city) { this.city = city; }
	public final String getCityCode() { return cityCode; }
	public final String getCounty() { return county; }
	public final int getExamType() { return examType; }
	public final void setPracticeType(int examType) { this.examType = examType; }
	public final boolean isSubjectOne() { return examType != 200; }
	public final int getSubject() { return subject; }
	public final boolean isAutomatic() { return automatic; }
	public final boolean isSpecialMode() { return specialMode; }
	public final boolean isOfflineAllowed() { return offlineAllowed; }
	public final String getGender() { return gender; }
	public final void setGender(String gender) { this.gender = gender; }
	public final int getHeadPortraitId() { return headPortraitId; }
	public final void setHeadPortraitId(int headPortraitId) { this.headPortraitId = headPortraitId; }
	public final String getNickname() { return nickname; }
	public final void setNickname(String nickname) { this.nickname = nickname; }
	public final int getSchoolId() { return schoolId; }
	public final void setSchoolId(int schoolId) { this.schoolId = schoolId; }
	public final String getSchoolName() { return schoolName; }
	public final void setSchoolName(String schoolName) { this.schoolName = schoolName; }
	public final int getLastPage() { return lastPage; }
	public final void setLastPage(int lastPage) { this.lastPage = lastPage; }
	public final int getRandomIndex() { return randomIndex; }
	public final void setRandomIndex(int randomIndex) { this.randomIndex = randomIndex; }
	public final int getSequenceIndex() { return sequenceIndex; }
	public final void setSequenceIndex(int sequenceIndex) { this.sequenceIndex = sequenceIndex; }
	public final List<Integer> getRandomQuestionIds() { return randomQuestionIds; }
	public final void setRandomQuestionIds(List<Integer> ids) { randomQuestionIds = ids; }
	public final HashMap getTagIndexMap() { return tagIndexMap; }
	public final void setTagIndexMap(HashMap tagIndexMap) { this.tagIndexMap = tagIndexMap; }
	public final String getUpdateTitle() { return updateTitle; }
	public final void setUpdateTitle(String updateTitle) { this.updateTitle = updateTitle; }
	public final boolean hasNewMessage() { return hasNewMessage; }
	public final void setHasNewMessage(boolean hasNewMessage) { this.hasNewMessage = hasNewMessage; }
	public final String getOnlineConfig() { return onlineConfig; }
	public final void setOnlineConfig(String onlineConfig) { this.onlineConfig = onlineConfig; }
	public final String getMessageConfig() { return messageConfig; }
	public final void setMessageConfig(String messageConfig) { this.messageConfig = messageConfig; }
	public final String getJsInjectWhitelist() { return jsInjectWhitelist; }
}
