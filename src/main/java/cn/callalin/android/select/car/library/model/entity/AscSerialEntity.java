package cn.callalin.android.select.car.library.model.entity;

import java.io.Serializable;

/**
 * A serial (car series) of a brand: its group (the maker that builds it), its logo, its price range
 * in ten thousands of yuan, and whether it is no longer sold.
 */
public class AscSerialEntity implements Serializable {
    /** The "all serials" choice. */
    public static final AscSerialEntity ALL = new AscSerialEntity(-1, "全部车系");

    private long id;
    private long brandId;
    private String name;
    private String logoUrl;
    private String groupName;
    private double minPrice;
    private double maxPrice;
    private boolean stopSale;
    private boolean parallelImport;

    public AscSerialEntity() {
    }

    public AscSerialEntity(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getBrandId() {
        return brandId;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public boolean isStopSale() {
        return stopSale;
    }

    public void setStopSale(boolean stopSale) {
        this.stopSale = stopSale;
    }

    public boolean isParallelImport() {
        return parallelImport;
    }

    public void setParallelImport(boolean parallelImport) {
        this.parallelImport = parallelImport;
    }
}
