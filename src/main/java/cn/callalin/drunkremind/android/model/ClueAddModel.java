package cn.callalin.drunkremind.android.model;

import java.io.Serializable;

/**
 * A buyer's inquiry (a sales clue) to send for a car: which car and the phone to call back.
 */
public class ClueAddModel implements Serializable {
    public String carId;
    public String phone;
}
