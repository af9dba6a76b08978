package cn.callalin.android.mars;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.RuntimeEnvironment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.LoginModel;
import cn.callalin.android.core.config.BackgroundExecutor;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the screen tests share: the coach signs in, the screen answers, a text is found on it. */
public final class ScreenSteps {

    private ScreenSteps() {
    }

    /** Signs the account in (the sign-in page's step), then loads the coach user from the server, as LoadMarsUserActivity does. */
    public static void signInCoach() throws InterruptedException {
        AccountManager.getInstance().login(RuntimeEnvironment.getApplication(), (LoginModel) null);
        Thread load = new Thread(() -> MarsUserManager.getInstance().refreshMarsUser());
        load.start();
        load.join();
        finishBackgroundWork();
    }

    /**
     * When a wait that starts now gives up: answers come late on a slow, shared machine, and a
     * wait ends as soon as its condition holds, so a passing run takes no longer.
     */
    public static long deadline() {
        return System.currentTimeMillis() + 60_000;
    }

    /**
     * Runs the main looper until the program's background pool is idle (until the deadline): the screens
     * that heard a sign-in (earlier tests' too, which the user manager still holds) load again, and
     * their answers come within this test, not in the next one's start, where they would lay out
     * those screens' views before that test has an application.
     */
    public static void finishBackgroundWork() throws InterruptedException {
        ThreadPoolExecutor background = (ThreadPoolExecutor) BackgroundExecutor.getInstance();
        long end = deadline();
        do {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        } while (background.getActiveCount() > 0 && System.currentTimeMillis() < end);
        // what the last task posted as it ended
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds (the server answers on other threads), until the deadline. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = deadline(); !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The screen (its class, or the action of another app's) that the page started, once the
     * request behind the tap is answered; others started meanwhile, such as the sign-in's loader,
     * are passed over.
     */
    public static Intent opened(Activity page, String screen) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(page).getNextStartedActivity()) != null; ) {
                found[0] = screen.equals(next.getComponent() != null ? next.getComponent().getClassName() : next.getAction()) ? next : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Scrolls the page's list to the first item that wanted holds for, once the list holds it, as a user does. */
    public static void scrollToItem(View page, Predicate<Object> wanted) throws InterruptedException {
        waitFor(() -> find(page, view -> {
            for (int i = 0; view instanceof ListView && i < ((ListView) view).getCount(); i++) {
                if (wanted.test(((ListView) view).getItemAtPosition(i))) {
                    ((ListView) view).setSelection(i);
                    return true;
                }
            }
            return false;
        }) != null);
    }

    /** The text of the QR code that the picture shows, read from its pixels. */
    public static String qrCodeText(Bitmap picture) throws Exception {
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels)))).getText();
    }

    /** The first TextView below view that shows text, or null. */
    public static View findText(View view, String text) {
        return find(view, found -> found instanceof TextView && text.equals(((TextView) found).getText().toString()));
    }

    /** The first view (view itself or one below it) that wanted holds for, or null. */
    public static View find(View view, Predicate<View> wanted) {
        if (wanted.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Answers the image picker that page started with one small photo, as the picker hands it back. */
    public static void pickPhoto(Activity page) throws IOException {
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("image_selected", new ArrayList<>(Collections.singletonList(photo.getPath()))));
    }

    /** A student the coach entered by hand (no app account), through the first version's create request; answers the student's id. */
    public static long enterStudent(String name, String phone) throws InterruptedException {
        long[] id = new long[1];
        Thread create = new Thread(() -> {
            cn.callalin.android.mars.api.CoachStudentCreateApi api = new cn.callalin.android.mars.api.CoachStudentCreateApi();
            api.setName(name);
            api.setPhone(phone);
            api.setGroup(2);
            try {
                id[0] = api.createStudent();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        create.start();
        create.join();
        return id[0];
    }
}
