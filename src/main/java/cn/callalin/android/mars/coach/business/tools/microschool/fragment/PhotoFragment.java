/*
 * Abstract async-load fragment typed to ImageListData; it declares no members, so subclasses
 * supply all behaviour.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.fragment;

import cn.callalin.android.mars.coach.business.tools.microschool.http.data.ImageListData;
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadFragment;

public abstract class PhotoFragment extends MarsAsyncLoadFragment<ImageListData> {

}
