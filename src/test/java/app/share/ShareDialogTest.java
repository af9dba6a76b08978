package app.share;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.share.dialog.ShareDialogFragment;
import cn.callalin.android.mars.CoreTestApplication;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.exceptions.IllegalParamsException;
import cn.callalin.android.share.refactor.view.ShareDialogItemView;
import sharecallback.ShareCallback;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing as the app asks for it: ShareManager's channel dialog over the current screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class ShareDialogTest {
    private final StringBuilder events = new StringBuilder();
    private final ShareCallback callback = new ShareCallback() {
        @Override
        public void onSuccess(ShareManager.Params params) {
            events.append("success;");
        }

        @Override
        public void onFailure(ShareManager.Params params, Throwable throwable) {
            events.append("failure:").append(throwable.getMessage()).append(';');
        }

        @Override
        public void cancel(ShareManager.Params params) {
            events.append("cancel;");
        }
    };
    private FragmentActivity activity;

    @Before
    public void openScreen() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private ShareDialogFragment share(ShareManager.Params params) {
        ShareManager.getInstance().shareWithCallback(params, callback);
        shadowOf(getMainLooper()).idle();
        return (ShareDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("shareDialog");
    }

    @Test
    public void dialogOffersWeChatAndReportsItsOutcome() {
        ShareManager.Params params = new ShareManager.Params("coach-invite");
        params.setShareTitle("约练车");
        params.setShareUrl("https://m.example.com/invite");
        ShareDialogFragment dialog = share(params);

        View view = dialog.getView();
        assertEquals("朋友圈", ((ShareDialogItemView) view.findViewById(R.id.share_dialog_item_1)).getShareItemText().getText().toString());
        assertEquals("微信", ((ShareDialogItemView) view.findViewById(R.id.share_dialog_item_2)).getShareItemText().getText().toString());
        // QQ and Sina Weibo are switched off: their slots stay empty.
        assertEquals(View.INVISIBLE, view.findViewById(R.id.share_dialog_item_3).getVisibility());

        // No WeChat client on this device: the share is reported as failed.
        view.findViewById(R.id.share_dialog_item_2).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("failure:微信未安装;", events.toString());
    }

    @Test
    public void cancelAndRequestsThatCannotBeShared() {
        share(new ShareManager.Params("coach-invite")).getView().findViewById(R.id.share_cancel).performClick();
        assertEquals("cancel;", events.toString());

        // A page with no url fails before any channel is tried.
        ShareDialogFragment dialog = share(new ShareManager.Params("coach-invite"));
        events.setLength(0);
        dialog.getView().findViewById(R.id.share_dialog_item_2).performClick();
        assertTrue(events.toString().startsWith("failure:"));

        // Sharing without the dialog needs a channel.
        try {
            ShareManager.getInstance().shareWithDialog(new ShareManager.Params(), callback);
            throw new AssertionError("no channel accepted");
        } catch (IllegalParamsException expected) {
            // the request is refused
        }
    }
}
