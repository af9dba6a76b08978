package buycar.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.stat.ImageLoader;
import cn.callalin.drunkremind.android.model.CarInfo;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/** A car's photo over its detail page, to zoom; a tap goes to the listener. */
public class PhotoPreviewFragment extends Fragment {
    private static final String KEY_CAR_INFO = "car_info";
    private static final String KEY_IMAGES = "images";
    private static final String KEY_INDEX = "index";

    private PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener;

    public static PhotoPreviewFragment newInstance(CarInfo carInfo, ArrayList<String> images, int index) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_CAR_INFO, carInfo);
        args.putStringArrayList(KEY_IMAGES, images);
        args.putInt(KEY_INDEX, index);
        PhotoPreviewFragment fragment = new PhotoPreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener) {
        this.onPhotoTapListener = onPhotoTapListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PhotoView photoView = new PhotoView(inflater.getContext());
        photoView.setBackgroundColor(0xFF000000);
        ArrayList<String> images = getArguments().getStringArrayList(KEY_IMAGES);
        ImageLoader.display(photoView, images.get(getArguments().getInt(KEY_INDEX)));
        photoView.setOnPhotoTapListener(onPhotoTapListener);
        return photoView;
    }
}
