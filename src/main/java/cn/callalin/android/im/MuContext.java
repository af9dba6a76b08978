/*
 * Holds the single IM context for the app's main process: it registers two URL routes, one opening
 * the chat screen and one opening the blacklist screen, owns the voice playback handler, and
 * resolves user profiles for the IM UI. A profile lookup tries a synchronized in-memory cache
 * first. On a miss it calls a pluggable provider on the caller's thread, or, with no provider set,
 * sends a background request to the user API and caches the result. init must run before
 * getInstance returns anything, and setting or clearing the provider changes which lookup path a
 * cache miss takes.
 */
package cn.callalin.android.im;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.activity.UrlRouter;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.im.api.UserInfoApi;
import cn.callalin.android.im.manager.ResultCallback;
import cn.callalin.android.im.manager.VoicePlayHandler;
import cn.callalin.android.im.manager.VoicePlayHandlerImpl;
import cn.callalin.android.im.model.MuConversationType;
import cn.callalin.android.im.model.UserInfo;
import cn.callalin.android.im.ui.activity.MCBlackListActivity;
import cn.callalin.android.im.ui.activity.MCConversationActivity;
import cn.callalin.android.im.utils.MiscUtils;
import cn.callalin.android.im.utils.UriParamMap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MuContext extends ContextWrapper {

  /**
   * Set only by init, and only in the process whose name equals the package name; any other
   * process gets null from getInstance.
   */
  private static MuContext instance;

  /**
   * Profile cache keyed by user id; it is synchronized because the network path writes it from a
   * background thread while callers read it.
   */
  private Map<String, UserInfo> userInfoMap;

  private UserInfo.UserInfoProvider userInfoProvider;

  private VoicePlayHandler voicePlayHandler;

  /**
   * Routes are registered during construction, so they exist exactly when the instance does.
   */
  private MuContext(Context base) {
    super(base);
    registerProtocol();
    userInfoMap = Collections.synchronizedMap(new HashMap<String, UserInfo>());
    voicePlayHandler = new VoicePlayHandlerImpl();
  }

  public static void init(Context context) {
    String processName = MiscUtils.getCurProcessName(context);
    // The instance == null check makes repeated init calls keep the first instance; calls from a
    // secondary process create nothing.
    if (context.getPackageName().equals(processName) && instance == null) {
      instance = new MuContext(context);
    }
  }

  private void registerProtocol() {
    UrlRouter.register("http://im.nav.callalin.cn/chat", new UrlRouter.UrlHandler() {
      @Override
      public boolean start(Context context, String s) {
        boolean ret = false;
        // Returns false without opening anything when the URL cannot be parsed, when type or id is
        // missing, or when type names no conversation type.
        UriParamMap paramMap = UriParamMap.parse(s);
        if (paramMap != null) {
          String conversationType = paramMap.getString("type", "");
          String targetId = paramMap.getString("id", "");
          String userType = paramMap.getString("userType", "");
          String content = paramMap.getString("content", "");
          if (!TextUtils.isEmpty(conversationType) && !TextUtils.isEmpty(targetId)) {
            // Rejects unknown conversation types
            try {
              // Matching ignores case because of the upper-casing, so a lower-case type passes if
              // the upper-case constant exists; the intent extra still carries the original
              // string.
              MuConversationType.valueOf(conversationType.toUpperCase(Locale.ROOT));
            } catch (Exception e) {
              e.printStackTrace();
              return ret;
            }
            // A non-empty content parameter is sent to the target as a text message before the
            // conversation screen opens.
            if (!StringUtils.isEmpty(content)) {
              MiscUtils.sendTextMessage(targetId, content);
            }
            Intent intent = new Intent(CallalinConfig.getContext(), MCConversationActivity.class);
            intent.putExtra("conversation_type", conversationType);
            intent.putExtra("target_id", targetId);
            intent.putExtra("userType", userType);
            // The app-level context from CallalinConfig is used instead of the handler's context,
            // and starting an activity from a non-Activity context requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CallalinConfig.getContext().startActivity(intent);
            ret = true;
          }
        }
        return ret;
      }
    });

    UrlRouter.register("http://im.nav.callalin.cn/blacklist", new UrlRouter.UrlHandler() {
      @Override
      public boolean start(Context context, String s) {
        Intent intent = new Intent(CallalinConfig.getContext(), MCBlackListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CallalinConfig.getContext().startActivity(intent);
        return true;
      }
    });
  }

  public static MuContext getInstance() {
    return instance;
  }

  public boolean hasSetUserInfoProvider() {
    return userInfoProvider != null;
  }

  public VoicePlayHandler getVoicePlayHandler() {
    return voicePlayHandler;
  }

  /**
   * An empty id reports error code 0; the cache and provider branches answer synchronously, while
   * the network branch answers later on a background thread.
   */
  public void getUserInfo(final String userId, final ResultCallback<UserInfo> callback) {
    if (StringUtils.isEmpty(userId)) {
      if (callback != null) {
        callback.setErrorResult(0);
      }
    } else if (userInfoMap.get(userId) != null && callback != null) {
      callback.setSuccessResult(userInfoMap.get(userId));
    } else if (userInfoProvider != null) {
      // The provider runs on the caller's thread; a null result is not cached and reaches the
      // callback as a success carrying null, not as an error.
      UserInfo userInfo = userInfoProvider.getUserInfo(userId);
      if (userInfo != null) {
        userInfoMap.put(userId, userInfo);
      }
      if (callback != null) {
        callback.setSuccessResult(userInfoMap == null ? null : userInfoMap.get(userId));
      }
    } else {
      CallalinConfig.execute(new Runnable() {
        @Override
        public void run() {
          LogUtils.i("MUIM", "````````````Get user info````````");
          try {
            UserInfoApi api = new UserInfoApi();
            AuthUser user = api.getUserByCallalinId(userId);
            if (user != null) {
              final UserInfo userInfo = new UserInfo();
              userInfo.setName(user.getNickname());
              userInfo.setUserId(user.getCallalinId());
              userInfo.setPortraitUri(Uri.parse(user.getAvatar()));
              LogUtils.i("MUIM", "````````````Get user info success```````` "+userInfo.toString());
              // The entry is cached under the id the API returns, so later lookups hit it only
              // when that id equals the requested userId.
              userInfoMap.put(user.getCallalinId(), userInfo);
              if (callback != null) {
                callback.setSuccessResult(userInfo);
              }
              return;
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          // Reached when the API returns null or throws, so both cases report error code 0.
          if (callback != null) {
            callback.setErrorResult(0);
          }
        }
      });
    }
  }

  /**
   * A non-null provider sends every later cache miss to it instead of the network; setting null
   * restores the network path.
   */
  public void setUserInfoProvider(UserInfo.UserInfoProvider userInfoProvider) {
    this.userInfoProvider = userInfoProvider;
  }
}
