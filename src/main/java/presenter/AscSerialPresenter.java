package presenter;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.select.base.BasePresenter2;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.select.car.library.model.AscDataType;
import cn.callalin.android.select.car.library.model.AscSelectCarApi;
import cn.callalin.android.select.car.library.model.entity.AscBrandEntity;
import cn.callalin.android.select.car.library.model.entity.AscSerialEntity;
import cn.callalin.android.select.car.library.model.entity.AscSerialGroupEntity;

import contract.AscSerialView;

/**
 * Loads the car picker's brands and a brand's serials off the main thread and hands them to the
 * view on it; after detach the view hears nothing more.
 */
public class AscSerialPresenter extends BasePresenter2<AscSerialView> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean detached;

    public AscSerialPresenter(AscSerialView view) {
        setView(view);
    }

    public void loadBrands() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<AscBrandEntity> brands = new AscSelectCarApi().getBrands();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            getView().onBrandsLoaded(brands);
                        }
                    });
                } catch (Exception e) {
                    onFailure(e);
                }
            }
        });
    }

    public void loadSerials(final String brandId, final boolean showStopSale, final AscDataType dataType) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<AscSerialGroupEntity> groups = group(new AscSelectCarApi().getSerials(brandId, showStopSale, dataType));
                    post(new Runnable() {
                        @Override
                        public void run() {
                            getView().onSerialGroupsLoaded(groups);
                        }
                    });
                } catch (Exception e) {
                    onFailure(e);
                }
            }
        });
    }

    /** The serials under their makers, in the order the makers first come. */
    public static List<AscSerialGroupEntity> group(List<AscSerialEntity> serials) {
        Map<String, AscSerialGroupEntity> groups = new LinkedHashMap<>();
        for (AscSerialEntity serial : serials) {
            String name = serial.getGroupName() == null ? "" : serial.getGroupName();
            AscSerialGroupEntity group = groups.get(name);
            if (group == null) {
                group = new AscSerialGroupEntity(name);
                groups.put(name, group);
            }
            group.getSerialList().add(serial);
        }
        return new ArrayList<>(groups.values());
    }

    private void onFailure(Exception e) {
        Logger.e("AscSerialPresenter", e);
        post(new Runnable() {
            @Override
            public void run() {
                getView().onRetry();
            }
        });
    }

    private void post(final Runnable runnable) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!detached && getView() != null) {
                    runnable.run();
                }
            }
        });
    }

    @Override
    public void detach() {
        detached = true;
    }
}
