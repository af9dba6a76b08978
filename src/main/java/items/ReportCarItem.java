package items;

/** The row of a car's detail page where the user reports the car. */
public class ReportCarItem {
    private final String carId;

    public ReportCarItem(String carId) {
        this.carId = carId;
    }

    public String getCarId() {
        return carId;
    }
}
