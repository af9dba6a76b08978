package buycar.detail;

import java.util.ArrayList;

import cn.callalin.drunkremind.android.model.CarImage;

/** A photo of the detail page's photo list: opens the photos at that one. */
public class CarImageListener  {
    public final BuyCarDetailFragment fragment;

    public CarImageListener(BuyCarDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onImageClick(CarImage carImage) {
        ArrayList<String> urls = new ArrayList<>();
        for (CarImage image : fragment.carInfo.carImages) {
            urls.add(image.big);
        }
        fragment.showPhotoPreview(urls, fragment.carInfo.carImages.indexOf(carImage));
    }
}
