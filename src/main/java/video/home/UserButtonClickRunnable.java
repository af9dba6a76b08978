/*
 * Pending login action that taps the fragment's user button again, so the user-center click
 * handler repeats once the user is logged in.
 */
package video.home;

public class UserButtonClickRunnable implements Runnable {
    public final UserButtonClickListener userButtonClickListener;

    public UserButtonClickRunnable(UserButtonClickListener userButtonClickListener) {
        this.userButtonClickListener = userButtonClickListener;
    }

    @Override
    public void run() {
        VideoHomeFragment.getUserButton(userButtonClickListener.fragment).performClick();
    }
}
