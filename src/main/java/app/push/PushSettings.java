/*
 * Keeps the user's push preferences (accept, sound, vibrate, lights and a daily time window) in
 * public fields mirrored to SharedPreferences. The constructor loads stored values at once, update
 * overwrites every field and then saves, and save writes the four flags every time but writes the
 * time window only when it passes isTimeRangeValid.
 */
package app.push;

import android.content.SharedPreferences;

public class PushSettings {
    public static final String ACCEPT = "__accept";
    public static final String SOUND = "__sound";
    public static final String VIBRATE = "__vibrate";
    public static final String LIGHTS = "__lights";
    public static final String START_HOUR = "__start_hour";
    public static final String START_MINUTE = "__start_minute";
    public static final String END_HOUR = "__end_hour";
    public static final String END_MINUTE = "__end_minute";
    public final SharedPreferences preferences;
    public boolean accept = true;
    public boolean sound = true;
    public boolean vibrate = true;
    public boolean lights = true;
    /**
     * These -1 values are overwritten by load in the constructor, so after construction the fields
     * hold the stored values or the defaults 0:00 and 23:59.
     */
    public int startHour = -1;
    public int startMinute = -1;
    public int endHour = -1;
    public int endMinute = -1;

    public PushSettings(SharedPreferences preferences) {
        this.preferences = preferences;
        load();
    }

    private void load() {
        accept = preferences.getBoolean(ACCEPT, true);
        sound = preferences.getBoolean(SOUND, true);
        vibrate = preferences.getBoolean(VIBRATE, true);
        lights = preferences.getBoolean(LIGHTS, true);
        // Missing time keys default to 00:00–23:59, a window covering the whole day that passes
        // isTimeRangeValid.
        startHour = preferences.getInt(START_HOUR, 0);
        startMinute = preferences.getInt(START_MINUTE, 0);
        endHour = preferences.getInt(END_HOUR, 23);
        endMinute = preferences.getInt(END_MINUTE, 59);
    }

    public boolean isAccept() {
        return accept;
    }

    public boolean isSound() {
        return sound;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public boolean isLights() {
        return lights;
    }

    // 位标记：1 铃声，2 震动，4 闪灯
    public int getFlags() {
        // Example: sound on, vibrate off, lights on gives 1 | 4 = 5.
        int flags = 0;
        if (sound) {
            flags |= 1;
        }
        if (vibrate) {
            flags |= 2;
        }
        if (lights) {
            flags |= 4;
        }
        return flags;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public boolean isTimeRangeValid() {
        // Both ends must fall within one day: 22:00 to 07:00 gives 1320 > 420 and is rejected,
        // while an equal start and end, such as 08:00 to 08:00, is accepted.
        return 0 <= startHour && startHour <= 23
                && 0 <= startMinute && startMinute <= 59
                && 0 <= endHour && endHour <= 23
                && 0 <= endMinute && endMinute <= 59
                && startHour * 60 + startMinute <= endHour * 60 + endMinute;
    }

    public void update(boolean accept, boolean sound, boolean vibrate, boolean lights,
                       int startHour, int startMinute, int endHour, int endMinute) {
        this.accept = accept;
        this.sound = sound;
        this.vibrate = vibrate;
        this.lights = lights;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        // The fields are assigned before saving, so an invalid window still changes the in-memory
        // values even though save leaves the stored time keys as they were.
        save();
    }

    public void save() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(ACCEPT, accept);
        editor.putBoolean(SOUND, sound);
        editor.putBoolean(VIBRATE, vibrate);
        editor.putBoolean(LIGHTS, lights);
        // An invalid window is not written, so the previously stored hours and minutes remain and
        // the next load returns them.
        if (isTimeRangeValid()) {
            editor.putInt(START_HOUR, startHour);
            editor.putInt(START_MINUTE, startMinute);
            editor.putInt(END_HOUR, endHour);
            editor.putInt(END_MINUTE, endMinute);
        }
        // apply writes asynchronously and reports no failure back to the caller.
        editor.apply();
    }
}
