/*
 * Maps each student group between a Chinese display name and an integer service value, with
 * lookups in both directions and ordered name lists for pickers. Every lookup tests the constants
 * in declaration order and never returns null or throws. An unmatched input falls back to a fixed
 * constant, and that constant differs between the methods.
 */
package cn.callalin.android.mars.common.api.eo;

import java.util.ArrayList;

public enum StudentGroup {
    /**
     * 科一
     */
    SUBJECT_1("科一", 1),
    /**
     * 科二
     */
    SUBJECT_2("科二", 2),
    /**
     * 科三
     */
    SUBJECT_3("科三", 3),
    /**
     * 科四
     */
    SUBJECT_4("科四", 4),
    /**
     * 拿本
     */
    GET_LICENSE("拿本", 5),
    /**
     * 咨询
     */
    CONSULT("咨询", 6);

    /**
     * Display text that the name-based lookups and both list builders use; only the constructor
     * assigns it.
     */
    private String showName;
    /**
     * Codes run 1 to 6 in declaration order, and the value-based lookups match on them.
     */
    private int serviceValue;

    public String getShowName() {
        return showName;
    }

    public int getServiceValue() {
        return serviceValue;
    }

    private StudentGroup(String showName, int serviceValue) {
        this.showName = showName;
        this.serviceValue = serviceValue;
    }

    /**
     * equals is called on each constant's name, so a null argument matches nothing; an unknown or
     * null name yields SUBJECT_1, e.g. parseByName("x") returns SUBJECT_1.
     */
    public static StudentGroup parseByName(String showname) {
        if (SUBJECT_1.showName.equals(showname)) return SUBJECT_1;
        if (SUBJECT_2.showName.equals(showname)) return SUBJECT_2;
        if (SUBJECT_3.showName.equals(showname)) return SUBJECT_3;
        if (SUBJECT_4.showName.equals(showname)) return SUBJECT_4;
        if (GET_LICENSE.showName.equals(showname)) return GET_LICENSE;
        if (CONSULT.showName.equals(showname)) return CONSULT;
        return SUBJECT_1;
    }

    /**
     * A value outside 1 to 6, such as 0 or 7, also returns SUBJECT_1.
     */
    public static StudentGroup parseByValue(int serviceValue) {
        if (SUBJECT_1.serviceValue == serviceValue) return SUBJECT_1;
        if (SUBJECT_2.serviceValue == serviceValue) return SUBJECT_2;
        if (SUBJECT_3.serviceValue == serviceValue) return SUBJECT_3;
        if (SUBJECT_4.serviceValue == serviceValue) return SUBJECT_4;
        if (GET_LICENSE.serviceValue == serviceValue) return GET_LICENSE;
        if (CONSULT.serviceValue == serviceValue) return CONSULT;
        return SUBJECT_1;
    }

    /**
     * Unlike parseByName, an unmatched or null name yields CONSULT's value, 6, rather than 1.
     */
    public static int parseName2Value(String showName) {
        if (SUBJECT_1.showName.equals(showName)) return SUBJECT_1.serviceValue;
        if (SUBJECT_2.showName.equals(showName)) return SUBJECT_2.serviceValue;
        if (SUBJECT_3.showName.equals(showName)) return SUBJECT_3.serviceValue;
        if (SUBJECT_4.showName.equals(showName)) return SUBJECT_4.serviceValue;
        if (GET_LICENSE.showName.equals(showName)) return GET_LICENSE.serviceValue;
        if (CONSULT.showName.equals(showName)) return CONSULT.serviceValue;

        return CONSULT.serviceValue;
    }

    /**
     * A value outside 1 to 6, e.g. 0, yields CONSULT's display name.
     */
    public static String parseValue2Name(int serviceValue) {
        if (SUBJECT_1.serviceValue == serviceValue) return SUBJECT_1.showName;
        if (SUBJECT_2.serviceValue == serviceValue) return SUBJECT_2.showName;
        if (SUBJECT_3.serviceValue == serviceValue) return SUBJECT_3.showName;
        if (SUBJECT_4.serviceValue == serviceValue) return SUBJECT_4.showName;
        if (GET_LICENSE.serviceValue == serviceValue) return GET_LICENSE.showName;
        if (CONSULT.serviceValue == serviceValue) return CONSULT.showName;

        return CONSULT.showName;
    }

    /**
     * Builds a new list on each call with the first five display names in declaration order;
     * CONSULT is left out.
     */
    public static ArrayList<String> toGroupList() {
        ArrayList<String> list = new ArrayList<String>();
        list.add(SUBJECT_1.showName);
        list.add(SUBJECT_2.showName);
        list.add(SUBJECT_3.showName);
        list.add(SUBJECT_4.showName);
        list.add(GET_LICENSE.showName);
        return list;
    }

    /**
     * Builds a new list with only the four subject names, SUBJECT_1 to SUBJECT_4.
     */
    public static ArrayList<String> toSubjectList() {
        ArrayList<String> list = new ArrayList<String>();
        list.add(SUBJECT_1.showName);
        list.add(SUBJECT_2.showName);
        list.add(SUBJECT_3.showName);
        list.add(SUBJECT_4.showName);

        return list;
    }
}
