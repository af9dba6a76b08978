package cn.callalin.drunkremind.android.model;

import java.io.Serializable;

/** Who sells a car and where it stands. */
public class SellerInfo implements Serializable {
    public String contacter;
    public String identity;
    public String description;
    public String address;
    public String lat;
    public String lng;
}
