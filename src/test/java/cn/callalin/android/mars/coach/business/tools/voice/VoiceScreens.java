package cn.callalin.android.mars.coach.business.tools.voice;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static cn.callalin.android.mars.coach.business.main.CoachScreens.text;

/** Steps the voice tools' screen tests share: lists laid out on a phone's screen, taps on a row, calls to the server off the main thread. */
public final class VoiceScreens {

    private VoiceScreens() {
    }

    /** Lays the screen out at 720x1280 (so lists bind their rows) and finds the shown text view with this text, or null. */
    public static TextView shown(Activity page, String text) {
        return shown(page.getWindow().getDecorView(), text);
    }

    /** The same on a dialog's window. */
    public static TextView shown(Dialog dialog, String text) {
        return shown(dialog.getWindow().getDecorView(), text);
    }

    private static TextView shown(View screen, String text) {
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        return text(screen, text);
    }

    /** Clicks the view or, where it has no listener, its nearest parent that has one (a row or a tile around its text). */
    public static void tap(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Runs a call to the server on a thread of its own, as the app does, and returns its answer. */
    public static <T> T call(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        Thread thread = new Thread(task);
        thread.start();
        return task.get();
    }

    /** Lets the server answer and the main thread run what it posted, its clock moving on as it waits (for posts made to run later). */
    public static void settle(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 50; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }
}
