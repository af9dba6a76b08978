// Stand-in for the iFlytek speech SDK, which is not rebuilt: its setup does nothing.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
