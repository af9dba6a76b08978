/*
 * Holds a set of integer codes as public static fields: 1 through 11, 13, 15 and 16. Instance
 * getters are reached through the single INSTANCE.
 */
package practice;

public final class KemuStyleCodes {

    /**
     * The getters are instance methods, so callers go through this shared object to read the
     * static values.
     */
    public static final KemuStyleCodes INSTANCE = new KemuStyleCodes();

    /**
     * Each field starts at the number in its name, and no fields exist for 12 or 14. The fields
     * are not final, so an assignment anywhere changes what every getter returns.
     */
    public static int codeOne = 1;
    public static int codeTwo = 2;
    public static int codeThree = 3;
    public static int codeFour = 4;
    public static int codeFive = 5;
    public static int codeSix = 6;
    public static int codeSeven = 7;
    public static int codeEight = 8;
    public static int codeNine = 9;
    public static int codeTen = 10;
    public static int codeEleven = 11;
    public static int codeThirteen = 13;
    public static int codeFifteen = 15;
    public static int codeSixteen = 16;


    public final int getCodeSixteen() {
        return codeSixteen;
    }

    public final int getCodeSeven() {
        return codeSeven;
    }

    public final int getCodeFive() {
        return codeFive;
    }

    public final int getCodeFour() {
        return codeFour;
    }

    public final int getCodeOne() {
        return codeOne;
    }

    public final int getCodeThree() {
        return codeThree;
    }

    public final int getCodeTwo() {
        return codeTwo;
    }

    public final int getCodeEight() {
        return codeEight;
    }

    public final int getCodeNine() {
        return codeNine;
    }

    public final int getCodeSix() {
        return codeSix;
    }

    public final int getCodeTen() {
        return codeTen;
    }

    public final int getCodeThirteen() {
        return codeThirteen;
    }

    public final int getCodeEleven() {
        return codeEleven;
    }

    public final int getCodeFifteen() {
        return codeFifteen;
    }
}
