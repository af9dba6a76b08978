/*
 * Binds the asynchronous-load fragment base to ImageListData and leaves the loading and display of
 * an image list to subclasses.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.fragment;

import cn.callalin.android.mars.coach.business.microschool.coach.http.data.ImageListData;
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadFragment;

public abstract class PhotoFragment extends MarsAsyncLoadFragment<ImageListData> {
}
