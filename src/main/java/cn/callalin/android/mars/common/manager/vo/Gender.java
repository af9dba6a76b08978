/*
 * Pairs two genders with Chinese labels and looks them up either by numeric value or by label; the
 * value is the declaration order, so FEMALE is 0 and MALE is 1.
 */
package cn.callalin.android.mars.common.manager.vo;

/**
 * { name: "MALE", desc: "男", value: 1 },
 * { name: "FEMALE", desc: "女", value: 0 }
 */
public enum Gender {
	FEMALE("女"),
	MALE("男");
	private Gender(String text) {
		this.text = text;
	}

	public String text;

	public static boolean isValid(int ordinal) {
		return FEMALE.ordinal() == ordinal || MALE.ordinal() == ordinal;
	}

	/**
	 * 根据标识获取枚举类型
	 */
	public static Gender parseByOrdinal(int ordinal) {
		Gender[] values = Gender.values();
		for (Gender gender : values) {
			if (gender.ordinal() == ordinal) {
				return gender;
			}
		}
		// Any other ordinal, such as 2 or -1, falls back to FEMALE instead of failing. Unknown or
		// null text does the same in parseByText, since equals(null) is false for both labels.
		return FEMALE;
	}

	/**
	 * 根据文字获取枚举类型
	 */
	public static Gender parseByText(String text) {
		Gender[] values = Gender.values();
		for (Gender gender : values) {
			if (gender.text.equals(text)) {
				return gender;
			}
		}
		return FEMALE;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
