/*
 * Drives the coach shuttle-bus flow: reading the last running trip and the bus lines, listing cars
 * for a jiaxiao, starting a trip, reporting positions and ending it. Every call is a GET with its
 * parameters appended to the URL by hand, and any failure surfaces as the parent's
 * InternalException, ApiException or HttpException. No state is kept between calls, so the caller
 * must carry the trip and shuttle-bus ids from startTrip through uploadLocation to endTrip.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.http;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.BusLineCarModel;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.BusLineInFlight;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.CoachBusLineModel;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.StartBusLineModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import android.net.Uri;

import java.util.List;

public class SchoolBusApi extends MarsBaseApi {

    /**
     * Base paths for the shuttle-bus endpoints; each method adds its own query string.
     */
    public static final String listShuttleBusUrl = "/api/open/v3/coach-shuttle-bus/list-shuttle-bus.htm";
    public static final String checkLastTripUrl = "/api/open/v3/coach-shuttle-bus/check-last-trip.htm";
    public static final String listCarsUrl = "/api/open/v3/coach-shuttle-bus/list-cars.htm";
    public static final String startTripUrl = "/api/open/v3/coach-shuttle-bus/start-trip.htm";
    public static final String endTripUrl = "/api/open/v3/coach-shuttle-bus/end-trip.htm";
    public static final String uploadLocationUrl = "/api/open/v3/coach-shuttle-bus/upload-location.htm";


    // 获取最后一次班车运营中信息
    public BusLineInFlight getLastTrip() throws InternalException, ApiException, HttpException {
        // Takes no parameters and maps the response data to BusLineInFlight.
        return httpGet(checkLastTripUrl).getData(BusLineInFlight.class);
    }

    // 获取班车信息
    public CoachBusLineModel getShuttleBusLine() throws InternalException, ApiException, HttpException {
        return httpGet(listShuttleBusUrl).getData(CoachBusLineModel.class);
    }

    public List<BusLineCarModel> listCars(long jiaxiaoId) throws InternalException, ApiException, HttpException {
        StringBuilder url = new StringBuilder();
        url.append(listCarsUrl);
        url.append("?");
        url.append("jiaxiaoId=").append(jiaxiaoId);
        // The list is read from the response's data array, e.g. jiaxiaoId 12 requests
        // list-cars.htm?jiaxiaoId=12.
        return httpGet(url.toString()).getDataArray("data", BusLineCarModel.class);
    }

    public StartBusLineModel startTrip(long shuttleBusId, long carId, String plateNumber, double longitude, double latitude, float headingDegree) throws InternalException, ApiException, HttpException {
        StringBuilder url = new StringBuilder();
        url.append(startTripUrl);
        url.append("?");
        url.append("&shuttleBusId=").append(shuttleBusId);
        url.append("&carId=").append(carId);
        // Only the plate number goes through Uri.encode, since it is free text; ids and numbers
        // are appended in their Java string form, e.g. a longitude of 116.4 stays 116.4.
        url.append("&plateNumber=").append(Uri.encode(plateNumber));
        url.append("&longitude=").append(longitude);
        url.append("&latitude=").append(latitude);
        url.append("&headingDegree=").append(headingDegree);
        return httpGet(url.toString()).getData(StartBusLineModel.class);
    }

    public boolean endTrip(long id, long shuttleBusid) throws InternalException, ApiException, HttpException {
        StringBuilder url = new StringBuilder();
        url.append(endTripUrl);
        url.append("?");
        url.append("id=").append(id);
        url.append("&shuttleBusId=").append(shuttleBusid);
        // Returns the success flag; a failure raised by the helpers arrives as an exception, not
        // as false.
        return httpGet(url.toString()).isSuccess();
    }

    public boolean uploadLocation(long id, double longitude, double latitude, float headingDegree) throws InternalException, ApiException, HttpException {
        StringBuilder url = new StringBuilder();
        url.append(uploadLocationUrl);
        url.append("?");
        // The trip id is sent under the name tripId, whereas endTrip sends its id under the name
        // id.
        url.append("tripId=").append(id);
        url.append("&longitude=").append(longitude);
        url.append("&latitude=").append(latitude);
        url.append("&headingDegree=").append(headingDegree);
        return httpGet(url.toString()).isSuccess();
    }
}
