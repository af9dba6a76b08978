package start;

import apiserver.ApiServer;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The program's start in its host, Robolectric: not a test (surefire runs it only when named).
 * mvn -B test -Dtest=Start [-Dstart.activity=CLASS] [-Dstart.application=CLASS] [-Dstart.png=FILE]
 * Boots the Application (the manifest's, or start.application), launches the launcher activity
 * (or start.activity), prints the views of each window on the screen (the activity's and any
 * dialog over it) and saves a PNG of them.
 */
@RunWith(Start.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowGifDrawable.class, ShadowGifInfoHandle.class}, instrumentedPackages = "pl.droidsonroids.gif")
public class Start {

    public static class Runner extends RobolectricTestRunner {
        static {
            // Robolectric asks buildGlobalConfig() only while its default global config is unset.
            try {
                java.lang.reflect.Field field = Class.forName(
                        "org.robolectric.RobolectricTestRunner$DeprecatedTestRunnerDefaultConfigProvider")
                        .getDeclaredField("globalConfig");
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
            try {
                // the replacement API server, before the Application starts calling it
                ApiServer.start();
            } catch (IOException e) {
                throw new InitializationError(e);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        protected Config buildGlobalConfig() {
            Config.Builder builder = new Config.Builder().setSdk(35);
            String application = System.getProperty("start.application", "");
            if (!application.isEmpty()) {
                try {
                    builder.setApplication((Class<? extends Application>)
                            Class.forName(application, false, Start.class.getClassLoader()));
                } catch (ClassNotFoundException e) {
                    throw new IllegalArgumentException("no such Application in the build: " + application, e);
                }
            }
            return builder.build();
        }
    }

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        System.out.println("application: " + application.getClass().getName());
        String name = System.getProperty("start.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        } else {
            intent = new Intent().setClassName(application, name);
        }
        Class<? extends Activity> activityClass =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(activityClass, intent).setup();
        ShadowLooper.idleMainLooper();
        Activity activity = controller.get();
        Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            System.out.println("started: " + next.getComponent().getClassName());
        }
        System.out.println("screen: " + activity.getClass().getName());
        int width = 720, height = 1280;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // each window, the activity's and those shown over it (a dialog), bottom to top: windows
        // of a higher type lie above
        List<View> windows = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
        windows.sort(Comparator.comparingInt(window -> ((WindowManager.LayoutParams) window.getLayoutParams()).type));
        for (View root : windows) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            System.out.println("window: " + params.getTitle());
            print(root, "");
            root.measure(spec(params.width, width), spec(params.height, height));
            Rect frame = new Rect();
            Gravity.apply(params.gravity, root.getMeasuredWidth(), root.getMeasuredHeight(), new Rect(0, 0, width, height), frame);
            root.layout(0, 0, frame.width(), frame.height());
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb(Math.round(params.dimAmount * 255), 0, 0, 0));
            }
            canvas.save();
            canvas.translate(frame.left, frame.top);
            root.draw(canvas);
            canvas.restore();
        }
        File png = new File(System.getProperty("start.png", "target/screen.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + png);
    }

    /** The measure spec of a window's size in the layout params on a screen of this size. */
    private static int spec(int size, int screen) {
        return size == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.EXACTLY)
                : size == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
