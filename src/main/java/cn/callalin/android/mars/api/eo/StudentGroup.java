/*
 * Maps each student stage label to a numeric service code and back. Each lookup tests the
 * constants in declaration order and stops at the first match. Lookups fall back to a default
 * constant instead of failing, and two helpers build label lists that leave out the consultation
 * entry.
 */
package cn.callalin.android.mars.api.eo;

import java.util.ArrayList;

public enum  StudentGroup {
    SUBJECT_1("科一", 1),
    SUBJECT_2("科二", 2),
    SUBJECT_3("科三", 3),
    SUBJECT_4("科四", 4),
    GET_LICENSE("拿本", 5),
    CONSULT("咨询", 6);

    public String getShowName() {
        return showName;
    }

    public int getServiceValue() {
        return serviceValue;
    }

    private String showName;
    private int serviceValue;
    /**
     * Each constant holds one label and one code, with codes running 1 through 6 in declaration
     * order; the lookups below rely on no two constants sharing a label or a code.
     */
    StudentGroup(String showName, int serviceValue) {
        this.showName = showName;
        this.serviceValue = serviceValue;
    }

    /**
     * equals is called on the stored label, not on the argument, so a null name does not throw.
     * Null or any unknown label yields SUBJECT_1, while the label of SUBJECT_3 returns SUBJECT_3.
     */
    public static StudentGroup parseByName(String name){
        return SUBJECT_1.showName.equals(name)?SUBJECT_1: SUBJECT_2.showName.equals(name)?SUBJECT_2
                : SUBJECT_3.showName.equals(name)?SUBJECT_3: SUBJECT_4.showName.equals(name)?SUBJECT_4
                :GET_LICENSE.showName.equals(name)?GET_LICENSE
                :CONSULT.showName.equals(name)?CONSULT
                :SUBJECT_1
                ;
    }

    /**
     * Codes outside 1 to 6, such as 0 or 7, fall through to SUBJECT_1.
     */
    public static StudentGroup parseByValue(int value){
        return SUBJECT_1.serviceValue==value?SUBJECT_1: SUBJECT_2.serviceValue==value?SUBJECT_2
                : SUBJECT_3.serviceValue==value?SUBJECT_3: SUBJECT_4.serviceValue==value?SUBJECT_4
                :GET_LICENSE.serviceValue==value?GET_LICENSE
                :CONSULT.serviceValue==value?CONSULT
                :SUBJECT_1
                ;
    }

    /**
     * Unlike parseByName, an unmatched or null name yields CONSULT's code 6 rather than 1. So for
     * unknown input, parseByName(x).getServiceValue() gives 1 while parseName2Value(x) gives 6.
     */
    public static int parseName2Value(String name){
        return SUBJECT_1.showName.equals(name)?SUBJECT_1.serviceValue
                : SUBJECT_2.showName.equals(name)?SUBJECT_2.serviceValue
                : SUBJECT_3.showName.equals(name)?SUBJECT_3.serviceValue
                : SUBJECT_4.showName.equals(name)?SUBJECT_4.serviceValue
                :GET_LICENSE.showName.equals(name)?GET_LICENSE.serviceValue
                :CONSULT.showName.equals(name)?CONSULT.serviceValue
                :CONSULT.serviceValue
                ;
    }

    /**
     * An unmatched code, such as 0 or 7, yields CONSULT's label.
     */
    public static String parseValue2Name(int value){
        return SUBJECT_1.serviceValue==value?SUBJECT_1.showName
                : SUBJECT_2.serviceValue==value?SUBJECT_2.showName
                : SUBJECT_3.serviceValue==value?SUBJECT_3.showName
                : SUBJECT_4.serviceValue==value?SUBJECT_4.showName
                :GET_LICENSE.serviceValue==value?GET_LICENSE.showName
                :CONSULT.serviceValue==value?CONSULT.showName
                :CONSULT.showName
                ;
    }

    /**
     * Builds a new mutable list on each call, holding the first five labels in code order and
     * leaving out CONSULT.
     */
    public static ArrayList<String> toGroupList(){
        ArrayList<String> list = new ArrayList<String>();
        list.add(SUBJECT_1.showName);
        list.add(SUBJECT_2.showName);
        list.add(SUBJECT_3.showName);
        list.add(SUBJECT_4.showName);
        list.add(GET_LICENSE.showName);
        return list;
    }

    /**
     * Works like toGroupList but stops after the four subject labels, so GET_LICENSE is left out
     * as well.
     */
    public static ArrayList<String> toSubjectList(){
        ArrayList<String> list = new ArrayList<String>();
        list.add(SUBJECT_1.showName);
        list.add(SUBJECT_2.showName);
        list.add(SUBJECT_3.showName);
        list.add(SUBJECT_4.showName);
        return list;
    }
}
