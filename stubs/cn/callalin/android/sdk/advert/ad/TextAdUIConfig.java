// Stand-in for the maker's ad SDK (its ad service is not rebuilt): every request answers "no ad".
package cn.callalin.android.sdk.advert.ad;

/** Padding of a text ad, in dp. */
public class TextAdUIConfig {
    private int paddingLeftInDp;
    private int paddingTopInDp;
    private int paddingRightInDp;
    private int paddingBottomInDp;

    public void setPaddingLeftInDp(int paddingLeftInDp) {
        this.paddingLeftInDp = paddingLeftInDp;
    }

    public void setPaddingTopInDp(int paddingTopInDp) {
        this.paddingTopInDp = paddingTopInDp;
    }

    public void setPaddingRightInDp(int paddingRightInDp) {
        this.paddingRightInDp = paddingRightInDp;
    }

    public void setPaddingBottomInDp(int paddingBottomInDp) {
        this.paddingBottomInDp = paddingBottomInDp;
    }
}
