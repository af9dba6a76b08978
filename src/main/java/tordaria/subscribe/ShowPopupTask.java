/*
 * Shows the button's related popup under its subscribe view, unless the button was destroyed
 * before this posted task ran.
 */
package tordaria.subscribe;

/** 显示相关号popup */
class ShowPopupTask implements Runnable {
    private final TordaRiaSubscribeButton button;

    public ShowPopupTask(TordaRiaSubscribeButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        if (button.isDestroyed()) {
            return;
        }
        button.getRelatedPopup().showAnchoredTo(button.getSubscribeView());
    }
}
