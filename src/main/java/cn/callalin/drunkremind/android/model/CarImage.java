package cn.callalin.drunkremind.android.model;

import java.io.Serializable;

/** A photo of a car on sale: the URL of its large picture. */
public class CarImage implements Serializable {
    public String big;
}
