package contract;

import java.util.List;

import app.select.base.BaseView;

import cn.callalin.android.select.car.library.model.entity.AscBrandEntity;
import cn.callalin.android.select.car.library.model.entity.AscSerialGroupEntity;

/** The car picker's screens as its presenter (AscSerialPresenter) tells them what it loaded. */
public interface AscSerialView extends BaseView {

    void onBrandsLoaded(List<AscBrandEntity> list);

    void onBrandSelected(AscBrandEntity brandEntity);

    void onSerialsLoaded(List<AscSerialGroupEntity> serialGroupEntities);

    /** The serials of the brand, grouped by maker. */
    void onSerialGroupsLoaded(List<AscSerialGroupEntity> groupEntities);

    void onDataEmpty();

    /** A load failed. */
    void onRetry();

    void onRetryClick();
}
