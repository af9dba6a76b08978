/*
 * Pending login action that taps the fragment's shoot button again, so the shoot click handler
 * runs once more now that the user is logged in.
 */
package video.home;

public class ShootButtonClickRunnable implements Runnable {
    public final ShootButtonClickListener shootButtonClickListener;

    public ShootButtonClickRunnable(ShootButtonClickListener shootButtonClickListener) {
        this.shootButtonClickListener = shootButtonClickListener;
    }

    @Override
    public void run() {
        VideoHomeFragment.getShootButton(shootButtonClickListener.fragment).performClick();
    }
}
