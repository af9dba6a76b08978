// Stand-in for the maker's ad SDK (its ad service is not rebuilt): every request answers "no ad".
package cn.callalin.android.sdk.advert.bean;

public class AdItemImages {
    private String image;

    public AdItemImages(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
