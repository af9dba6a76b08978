package moon;

import android.content.Context;
import android.content.res.Resources;

/**
 * The app-promotion (moon) context: the application it was started with, whose resources the
 * screens read.
 */
public class AppContext {
    public static Context context;

    public static void init(Context context) {
        AppContext.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static Resources getResources() {
        return context.getResources();
    }
}
