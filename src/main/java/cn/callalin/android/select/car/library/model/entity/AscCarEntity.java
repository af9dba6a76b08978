package cn.callalin.android.select.car.library.model.entity;

import java.io.Serializable;

/** A car (model) of a serial: its name, model year, guide price in ten thousands of yuan. */
public class AscCarEntity implements Serializable {
    /** The "all cars" choice. */
    public static final AscCarEntity ALL = new AscCarEntity(-1, "全部车型");

    private long id;
    private long serialId;
    private String name;
    private String year;
    private double price;
    private boolean stopSale;
    private boolean parallelImport;

    public AscCarEntity() {
    }

    public AscCarEntity(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSerialId() {
        return serialId;
    }

    public void setSerialId(long serialId) {
        this.serialId = serialId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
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
