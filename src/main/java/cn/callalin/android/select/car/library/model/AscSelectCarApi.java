package cn.callalin.android.select.car.library.model;

import java.util.Iterator;
import java.util.List;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsApiManager;
import cn.callalin.android.select.car.library.model.entity.AscBrandEntity;
import cn.callalin.android.select.car.library.model.entity.AscCarEntity;
import cn.callalin.android.select.car.library.model.entity.AscSerialEntity;

/**
 * The car picker's lists: brands, a brand's serials, a serial's cars. Serials and cars that are no
 * longer sold are dropped unless asked for, and parallel imports are kept as the data type says.
 */
public class AscSelectCarApi extends BaseApi {
    public static final String BRAND_LIST = "/api/open/car-select/car-brand/list.htm";
    public static final String SERIAL_LIST = "/api/open/car-select/car-serial/list.htm";
    public static final String CAR_LIST = "/api/open/car-select/car-model/list.htm";

    @Override
    protected String getApiHost() {
        return MarsApiManager.getApiHost();
    }

    @Override
    protected String getSignKey() {
        return MarsApiManager.SIGN_KEY;
    }

    public List<AscBrandEntity> getBrands() throws InternalException, ApiException, HttpException {
        return httpGetDataList(BRAND_LIST, AscBrandEntity.class);
    }

    public List<AscSerialEntity> getSerials(String brandId, boolean showStopSale, AscDataType dataType)
            throws InternalException, ApiException, HttpException {
        List<AscSerialEntity> serials = httpGetDataList(SERIAL_LIST + "?brandId=" + brandId, AscSerialEntity.class);
        for (Iterator<AscSerialEntity> it = serials.iterator(); it.hasNext(); ) {
            AscSerialEntity serial = it.next();
            if ((serial.isStopSale() && !showStopSale) || !accepts(dataType, serial.isParallelImport())) {
                it.remove();
            }
        }
        return serials;
    }

    public List<AscCarEntity> getCars(long serialId, boolean showStopSale, AscDataType dataType)
            throws InternalException, ApiException, HttpException {
        List<AscCarEntity> cars = httpGetDataList(CAR_LIST + "?serialId=" + serialId, AscCarEntity.class);
        for (Iterator<AscCarEntity> it = cars.iterator(); it.hasNext(); ) {
            AscCarEntity car = it.next();
            if ((car.isStopSale() && !showStopSale) || !accepts(dataType, car.isParallelImport())) {
                it.remove();
            }
        }
        return cars;
    }

    private static boolean accepts(AscDataType dataType, boolean parallelImport) {
        return dataType == null || dataType == AscDataType.ALL
                || (dataType == AscDataType.PARALLEL_IMPORT) == parallelImport;
    }
}
