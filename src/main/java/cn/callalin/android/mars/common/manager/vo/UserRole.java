package cn.callalin.android.mars.common.manager.vo;

/**
 * The signed-in user's role. COACH and SCHOOL come first: the role picker lists them by ordinal.
 */
public enum UserRole {
	COACH("教练"),
	SCHOOL("驾校"),
	JIAXIAO("驾校管理员"),
	COMMON("普通用户");

	private final String text;

	UserRole(String text) {
		this.text = text;
	}

	public static UserRole parseByOrdinal(int ordinal) {
		for (UserRole role : values()) {
			if (role.ordinal() == ordinal) {
				return role;
			}
		}
		return COACH;
	}

	public static UserRole parseByText(String text) {
		for (UserRole role : values()) {
			if (role.text.equals(text)) {
				return role;
			}
		}
		return COACH;
	}

	public String getText() {
		return text;
	}
}
