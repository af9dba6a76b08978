package buycar.detail;

import java.util.ArrayList;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.drunkremind.android.model.CarImage;

/** The head photo of the detail page: opens the car's photos. */
public class HeaderListener  {
    public final BuyCarDetailFragment fragment;

    public HeaderListener(BuyCarDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onImageClick(int index) {
        if (fragment.carInfo == null || CollectionUtils.isEmpty(fragment.carInfo.images)) {
            return;
        }
        ArrayList<String> urls = new ArrayList<>();
        for (CarImage image : fragment.carInfo.images) {
            urls.add(image.big);
        }
        fragment.showPhotoPreview(urls, index);
    }
}
