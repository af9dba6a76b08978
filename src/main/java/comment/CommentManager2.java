/*
 * Process-wide holder for the comment module's shared services. The lazily created singleton
 * builds the user, image, network and storage helpers in its constructor. The CommentApi and the
 * default CommentStyle are created on first request, which initBackground triggers up front. The
 * initialized flag lets initComponents run its body once, and most accessors synchronize on the
 * instance so that lazy creation and reads do not interleave.
 */
package comment;

import android.support.annotation.RestrictTo;

import cn.callalin.android.account.data.LoginSmsModel;
import cn.callalin.android.comment.reform.mvp.view.CommentStyle;

import comment.android.mucang.cn.comment_core.R;

import api.CommentApi;

import util.ImageHelper;
import helper.UserHelper;

import network.NetworkHelper;

import storage.StorageHelper;

public class CommentManager2 {

    /**
     * Set only by getInstance; the field stays null until the first call.
     */
    public static CommentManager2 instance;

    public LoginSmsModel loginSmsModel;
    public CommentApi commentApi;
    public StorageHelper storageHelper;
    public ImageHelper imageHelper;
    public NetworkHelper networkHelper;
    public UserHelper userHelper;
    public CommentStyle style;
    public boolean initialized;

    /**
     * Synchronized on the class, so concurrent first calls still produce a single instance.
     */
    public static synchronized CommentManager2 getInstance() {
        if (instance == null) {
            instance = new CommentManager2();
        }
        return instance;
    }

    public CommentManager2() {
        this.initComponents();
    }

    private void initComponents() {
        if (initialized) {
            return;
        }

        this.initialized = true;
        this.userHelper = new UserHelper();
        this.imageHelper = new ImageHelper();
        this.networkHelper = new NetworkHelper();
        this.storageHelper = new StorageHelper();
    }

    public void setLoginSmsModel(LoginSmsModel loginSmsModel) {
        this.loginSmsModel = loginSmsModel;
    }

    @Deprecated
    @RestrictTo(RestrictTo.Scope.GROUP_ID)
    public synchronized CommentApi getCommentApi() {
        if (commentApi == null) {
            commentApi = new CommentApi();
        }
        return commentApi;
    }

    /**
     * Warms the two lazily built members ahead of use; repeated calls create nothing new, because
     * each getter builds only when its field is null.
     */
    public synchronized void initBackground() {
        getCommentApi();
        getStyle();
    }

    public synchronized void initForeground() {
        // The constructor has already run initComponents and set the flag, so this call leaves the
        // existing helpers in place.
        initComponents();
    }

    public synchronized StorageHelper getStorageHelper() {
        return storageHelper;
    }

    public synchronized ImageHelper getImageHelper() {
        return imageHelper;
    }

    public synchronized NetworkHelper getNetworkHelper() {
        return networkHelper;
    }

    public synchronized UserHelper getUserHelper() {
        return userHelper;
    }

    public synchronized CommentStyle getStyle() {
        if (style == null) {
            // Built once from the module's default comment item style resource.
            style = CommentStyle.fromStyle(R.style.comment_item_style_default);
        }
        return style;
    }

    public LoginSmsModel getLoginSmsModel() {
        return loginSmsModel;
    }

}
