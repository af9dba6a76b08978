package cn.callalin.android.saturn.core.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.callalin.android.saturn.core.activity.SaturnBaseTitleActivity;

/**
 * A user's avatar shown large; here it shows the user's name and the avatar's address.
 */
public class UserBigAvatarActivity extends SaturnBaseTitleActivity {
    public static final String EXTRA_USER_ID = "__user_id__";
    public static final String EXTRA_AVATAR = "__avatar__";
    public static final String EXTRA_NAME = "__name__";

    public static void launch(Activity activity, String userId, String avatar, String name) {
        Intent intent = new Intent(activity, UserBigAvatarActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_AVATAR, avatar);
        intent.putExtra(EXTRA_NAME, name);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(getIntent().getStringExtra(EXTRA_NAME) + "\n" + getIntent().getStringExtra(EXTRA_AVATAR));
        ((android.view.ViewGroup) findViewById(cn.callalin.android.framework.core.R.id.ui_framework__fragment_container)).addView(textView);
    }

    @Override
    protected String getTitleText() {
        return "头像";
    }
}
