/*
 * Sets up the Saturn community SDK. buildSaturnConfig starts from the SDK defaults, overrides
 * display and feature switches, and adds two tag subscriptions. initializeWithConfig passes that
 * config to SaturnFacade.initSdk, while initialize only calls initModules. The current user is
 * read from MarsUserManager when the config is built, so the channel-change switch reflects
 * whoever is signed in at that moment.
 */
package cn.callalin.android.mars.coach.common.initializer;

import android.app.Application;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.saturn.sdk.config.SaturnConfig;
import cn.callalin.android.saturn.sdk.tag.model.SubscribeModel;

import java.util.ArrayList;
import java.util.List;

import app.saturn.bridge.SaturnFacade;

import saturnconfig.SaturnConfigHelper;

public class SaturnInitializer {

    /**
     * Tag id of the first subscription, public so other code can refer to the same tag.
     */
    public static final long QUESTION_TAG_ID = 34096L;

    /**
     * Builds a new list on each call, holding two models in a fixed order; both pass true as the
     * last argument.
     */
    public static List<SubscribeModel> getSubscribeModels() {
        List<SubscribeModel> subscribeModels = new ArrayList<>();
        subscribeModels.add(SaturnConfigHelper.createSubscribeModel(QUESTION_TAG_ID, "学车问答", true));
        subscribeModels.add(SaturnConfigHelper.createSubscribeModel(34239L, "教练之家", true));
        return subscribeModels;
    }

    public static SaturnConfig buildSaturnConfig() {
        MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();

        // enabled when there is no user yet or the user is a coach
        boolean canUserChangeChannel = marsUser == null || UserRole.COACH.equals(marsUser.getRole());

        boolean shouldInvokeJsMethod = true;

        return new SaturnConfigHelper.ConfigBuilder()
                .copyFrom(SaturnConfig.getDefault())
                .setChannelGroup(SaturnConfig.ChannelGroup.LEARN)
                .setAppName("教练宝典")
                .setShowSearch(false)
                .setShowPublishButton(false)
                .setEnableTagDetail(true)
                .setShowUserLevel(false)
                .setShowNearbyTab(false)
                .setEnableVideo(false)
                .setShowHotTopics(true)
                .setShowRecommend(false)
                .setShowAdvert(false)
                .setEnableAtFriends(true)
                .setCanUserChangeChannel(canUserChangeChannel)
                .setEnableLocation(true)
                .setInvokeJsMethod(shouldInvokeJsMethod)
                .setShowZone(false)
                .setSubscribeModels(getSubscribeModels())
                .setEnableSignIn(false)
                .build();
    }

    public static void initialize(CallalinApplication application) {
        SaturnFacade.getInstance().initModules(application);
    }

    public static void initializeWithConfig(Application application) {
        SaturnFacade.getInstance().initSdk(application, buildSaturnConfig());
    }
}
