/*
 * Maps gender between a Chinese display text and its ordinal (FEMALE 0, MALE 1), with parsers that
 * fall back to FEMALE.
 */
package cn.callalin.android.mars.manager.vo;

/**
 * {Description: 用户性别}
 */
public enum Gender {
    FEMALE("女"), MALE("男");

    private String text;

    private Gender(String text) {
        this.text = text;
    }

    /**
     * 判断性别索引值是否有效
     *
     * @param genderIndex 例如 0或1
     * @return 有效 true，无效 false
     */
    public static boolean isValid(int genderIndex) {
        // This is true only for 0 or 1, the ordinals of the two constants.
        return FEMALE.ordinal() == genderIndex || MALE.ordinal() == genderIndex;
    }

    public static Gender parseByText(String text) {
        for (Gender gender : Gender.values()) {
            // equals is called on the stored text, so a null argument does not throw. It simply
            // matches nothing and yields FEMALE.
            if (gender.text.equals(text)) {
                return gender;
            }
        }
        return FEMALE;
    }

    public static Gender parseByOrdinal(int ordinal) {
        for (Gender gender : Gender.values()) {
            if (gender.ordinal() == ordinal) {
                return gender;
            }
        }
        // FEMALE is also returned for any bad index, so call isValid first to tell a real 0 from
        // invalid input.
        return FEMALE;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
