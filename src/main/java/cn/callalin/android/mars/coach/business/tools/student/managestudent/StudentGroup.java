/*
 * Student groups, each pairing the Chinese label shown in the UI with the numeric value sent to
 * and received from the server. The static helpers convert between value, label and constant by
 * checking the six constants in a fixed order, and each helper has its own fallback for input that
 * matches none of them. toSubjectList gives only the labels of the four exam subjects.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent;

import java.util.ArrayList;

/**
 * 学员所属分组枚举
 */
public enum StudentGroup {
    SUBJECT_1("科一", 1),
    SUBJECT_2("科二", 2),
    SUBJECT_3("科三", 3),
    SUBJECT_4("科四", 4),
    GET_LICENSE("拿本", 5),
    CONSULT("咨询", 6);

    public String showName;
    public int serviceValue;

    StudentGroup(String showName, int serviceValue) {
        this.showName = showName;
        this.serviceValue = serviceValue;
    }

    /**
     * Unknown values fall back to SUBJECT_1, so 0 and 7 both return SUBJECT_1.
     */
    public static StudentGroup parseByValue(int value) {
        if (SUBJECT_1.serviceValue == value) {
            return SUBJECT_1;
        }
        if (SUBJECT_2.serviceValue == value) {
            return SUBJECT_2;
        }
        if (SUBJECT_3.serviceValue == value) {
            return SUBJECT_3;
        }
        if (SUBJECT_4.serviceValue == value) {
            return SUBJECT_4;
        }
        if (GET_LICENSE.serviceValue == value) {
            return GET_LICENSE;
        }
        if (CONSULT.serviceValue == value) {
            return CONSULT;
        }
        return SUBJECT_1;
    }

    /**
     * The comparison is written as the constant's showName.equals(argument), so a null argument
     * matches nothing and returns CONSULT's value 6; any other unmatched label does the same.
     */
    public static int parseName2Value(String showName) {
        if (SUBJECT_1.showName.equals(showName)) {
            return SUBJECT_1.serviceValue;
        } else if (SUBJECT_2.showName.equals(showName)) {
            return SUBJECT_2.serviceValue;
        } else if (SUBJECT_3.showName.equals(showName)) {
            return SUBJECT_3.serviceValue;
        } else if (SUBJECT_4.showName.equals(showName)) {
            return SUBJECT_4.serviceValue;
        } else if (GET_LICENSE.showName.equals(showName)) {
            return GET_LICENSE.serviceValue;
        } else if (CONSULT.showName.equals(showName)) {
            return CONSULT.serviceValue;
        } else {
            return CONSULT.serviceValue;
        }
    }

    /**
     * Unlike parseByValue, an unmatched value returns the CONSULT label, so 0 gives "咨询" here but
     * SUBJECT_1 from parseByValue.
     */
    public static String parseValue2Name(int value) {
        if (SUBJECT_1.serviceValue == value) {
            return SUBJECT_1.showName;
        }
        if (SUBJECT_2.serviceValue == value) {
            return SUBJECT_2.showName;
        }
        if (SUBJECT_3.serviceValue == value) {
            return SUBJECT_3.showName;
        }
        if (SUBJECT_4.serviceValue == value) {
            return SUBJECT_4.showName;
        }
        if (GET_LICENSE.serviceValue == value) {
            return GET_LICENSE.showName;
        }
        if (CONSULT.serviceValue == value) {
            return CONSULT.showName;
        }
        return CONSULT.showName;
    }

    /**
     * Returns the four subject labels in value order 1 to 4; GET_LICENSE and CONSULT are left out.
     */
    public static ArrayList<String> toSubjectList() {
        ArrayList<String> list = new ArrayList<>();
        list.add(SUBJECT_1.showName);
        list.add(SUBJECT_2.showName);
        list.add(SUBJECT_3.showName);
        list.add(SUBJECT_4.showName);
        return list;
    }

    public int getServiceValue() {
        return serviceValue;
    }

    public String getShowName() {
        return showName;
    }
}
