package profile;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.saturn.sdk.model.EditUserProfileConfig;
import cn.callalin.android.saturn.sdk.model.ShowUserProfileConfig;

/**
 * A user's community profile: the user that ShowUserProfileConfig names, or the signed-in user.
 */
public class UserProfileFragment extends Fragment {
    public static final String EXTRA_SHOW_CONFIG = "__show_user_profile_config__";
    public static final String EXTRA_EDIT_CONFIG = "__edit_user_profile_config__";

    public static Bundle createArguments(ShowUserProfileConfig showConfig, EditUserProfileConfig editConfig) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_SHOW_CONFIG, showConfig);
        bundle.putSerializable(EXTRA_EDIT_CONFIG, editConfig);
        return bundle;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        ShowUserProfileConfig showConfig = getArguments() == null ? null : (ShowUserProfileConfig) getArguments().getSerializable(EXTRA_SHOW_CONFIG);
        TextView textView = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (showConfig != null && showConfig.userId != null && (user == null || !showConfig.userId.equals(user.getCallalinId()))) {
            textView.setText(showConfig.userId);
        } else if (user != null) {
            textView.setText(user.getNickname());
        } else {
            textView.setText("未登录");
        }
        return textView;
    }
}
