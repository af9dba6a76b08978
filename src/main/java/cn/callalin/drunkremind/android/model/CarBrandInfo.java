package cn.callalin.drunkremind.android.model;

/** A car brand as the buy-car home page recommends it: its id (0 or below for the "more" cell), name and logo. */
public class CarBrandInfo {
    public long brand;
    public String brandName;
    public CarImage logoUrl;
}
