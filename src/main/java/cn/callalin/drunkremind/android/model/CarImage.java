package cn.callalin.drunkremind.android.model;

import java.io.Serializable;

/** A photo of a car on sale (or its brand logo): the URLs of its large and small pictures. */
public class CarImage implements Serializable {
    public String big;
    public String small;
}
